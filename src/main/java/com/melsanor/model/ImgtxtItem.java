/*
 * Describes one entry of an image-and-text list and provides static helpers that prepare such a
 * list for upload. getUpItems gives every item a fresh cid and fills file_size from the local
 * file. getOrderString, getIdMapString and toUploadData then serialize cid-to-position, cid-to-id
 * and the item fields to JSON through JsonUtil. getLocalImageItems picks the img entries whose
 * content does not start with http. The cid counter is static, so all callers share one sequence.
 */
package com.melsanor.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.library.util.JsonUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ImgtxtItem implements Serializable, Parcelable {
    public String id;
    /**
     * Process-wide counter behind nextCid, shared by every list and only ever incremented.
     */
    private static int increaseId = 0;
    public String cid;
    public String type;
    public String content;
    public String showIndex;
    public String file_size;
    public int cardHeight;

	/**
	 * 以cid为键、id为值的JSON映射, 空id记为""
	 */
	public static String getIdMapString(List<ImgtxtItem> imgtxtItems) {
        // TreeMap sorts keys as strings, so the JSON keys come out in lexical order, e.g. "c_10"
        // before "c_2".
        TreeMap<String, String> treeMap = new TreeMap<>();
		if (imgtxtItems != null) {
			for (ImgtxtItem item : imgtxtItems) {
				// The null id is replaced on the caller's own item, so this serializer also
				// mutates the list it is given.
				if (item.id == null) {
					item.id = "";
				}
                // Items with a null or empty cid are skipped; if a cid repeats, the last item's id
                // wins.
                if (!TextUtils.isEmpty(item.cid)) {
                    treeMap.put(item.cid, item.id);
                }
			}
		}
        return JsonUtil.object2Json(treeMap);
	}

    /**
     * 只返回尚未上传的本地图片的集合
     * @return local image items, or null if the given list is null or empty
     * */
    public static List<ImgtxtItem> getLocalImageItems(List<ImgtxtItem> originList) {
        // Null or empty input returns null, while a non-empty list with no local images returns an
        // empty list.
        if (originList != null && !originList.isEmpty()) {
            List<ImgtxtItem> list = new ArrayList<>();
            for (ImgtxtItem item : originList) {
                if ("img".equals(item.type) && isLocalImg(item)) {
                    list.add(item);
                }
            }

            return list;
        }

        return null;
    }


	/**
	 * 以cid为键、顺序号(从1开始)为值的JSON映射
	 */
	public static String getOrderString(List<ImgtxtItem> imgtxtItems) {
        TreeMap<String,Integer> treeMap = new TreeMap<>();
        // i only advances for items with a non-null cid, so for cids [c_0, null, c_1] the values
        // are 1 and 2; a repeated cid keeps its later number but still uses up a position.
        int i = 1;
		if (imgtxtItems != null) {
			for (ImgtxtItem item : imgtxtItems) {
				if (item.cid != null) {
					treeMap.put(item.cid, i);
					i ++;
				}
			}
		}
        return JsonUtil.object2Json(treeMap);
	}

	
	public static List<ImgtxtItem> getUpItems(List<ImgtxtItem> items) {
		if (items == null) {
			return items;
		}

		for (ImgtxtItem item : items) {
			// Every item gets a new cid even if it already had one, so cids from an earlier call
			// are overwritten.
			item.cid = nextCid();
			// Size is only filled in when blank: content is treated as a local path, and the size
			// stays unset if no file exists there. A null content makes new File throw, which is
			// printed, and the loop moves on to the next item.
			if (TextUtils.isEmpty(item.file_size)) {
				File file;
				try {
					file = new File(item.content);
					if (file.exists()) {
						item.file_size = String.valueOf(file.length());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return items;
	}

    /**
     * 是否为本地文件,没有上传
     */
	private static boolean isLocalImg(ImgtxtItem item) {
		// Any content not starting with "http" counts as local, so both http and https URLs are
		// remote; a null item or null content is not local.
		if (item != null && item.content != null
				&& !item.content.startsWith("http")) {
			return true;
		}
		return false;
	}

	public static String nextCid() {
		// Post-increment makes the sequence "c_0", "c_1", "c_2" and so on.
		return "c_" + increaseId++;
	}

    public static String toUploadData(List<ImgtxtItem> items) {
		// Only id, cid, type, content and file_size are copied into fresh items, so showIndex and
		// cardHeight from the caller's items are not carried over; a null id becomes "" in the
		// copy without touching the original.
		List<ImgtxtItem> newItems = new ArrayList<>();
		if (items != null) {
			for (ImgtxtItem item : items) {
				ImgtxtItem newItem = new ImgtxtItem();
				newItem.id = (item.id == null ? "" : item.id);
				newItem.cid = item.cid;
				newItem.type = item.type;
				newItem.content = item.content;
				newItem.file_size = item.file_size;
				newItems.add(newItem);
			}
		}
		return JsonUtil.object2Json(newItems);
	}

	public static final Creator<ImgtxtItem> CREATOR = new Creator<ImgtxtItem>() {
		@Override
		public ImgtxtItem createFromParcel(Parcel in) {
			return new ImgtxtItem(in);
		}

		@Override
		public ImgtxtItem[] newArray(int size) {
			return new ImgtxtItem[size];
		}
	};

	public ImgtxtItem(){}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order here must match the Parcel constructor below: six strings, then cardHeight as an
		// int.
		dest.writeString(id);
		dest.writeString(cid);
		dest.writeString(type);
		dest.writeString(content);
		dest.writeString(showIndex);
		dest.writeString(file_size);
		dest.writeInt(cardHeight);
	}

	protected ImgtxtItem(Parcel in) {
		id = in.readString();
		cid = in.readString();
		type = in.readString();
		content = in.readString();
		showIndex = in.readString();
		file_size = in.readString();
		cardHeight = in.readInt();
	}


	@Override
	public boolean equals(Object o) {
		// Equality covers id, cid, type and content only; showIndex, file_size and cardHeight are
		// ignored, and hashCode uses the same four fields.
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		ImgtxtItem item = (ImgtxtItem) o;
		if (id != null ? !id.equals(item.id) : item.id != null) {
			return false;
		}
		if (cid != null ? !cid.equals(item.cid) : item.cid != null) {
			return false;
		}
		if (type != null ? !type.equals(item.type) : item.type != null) {
			return false;
		}
		return (content != null ? content.equals(item.content) : item.content == null);
	}

	@Override
	public int hashCode() {
		int result = id != null ? id.hashCode() : 0;
		result = 31 * result + (cid != null ? cid.hashCode() : 0);
		result = 31 * result + (type != null ? type.hashCode() : 0);
		result = 31 * result + (content != null ? content.hashCode() : 0);
		return result;
	}
}
