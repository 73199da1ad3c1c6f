/*
 * Keeps the catalogue of slide templates, taken either from the config.json bundled in assets
 * under pptTemplate or from a downloaded, version-numbered folder under templateDir.
 * checkAndDownloadUpdate compares the server version from MediaConfig with the newer local version
 * and, when the server's is higher and still supported, downloads the archive into a folder named
 * after that version; TemplateDownloadListener and TemplateCleanupTask then unpack it and remove
 * other entries. getTemplateList fills the shared static templateList from whichever source has
 * the higher version, and getSelectedTemplate and saveSelectedTemplate keep the chosen template id
 * under the preference key pptTemplate.
 */
package com.melsanor.util;

import android.text.TextUtils;
import android.util.TypedValue;

import app.image3.ImageLoadController;
import app.media3.MediaConfig;
import app.source.auth.SourceServiceFactory;

import com.library.base.XApplication;
import com.library.util.FileBaseHandlerHelper;
import com.library.util.JsonUtil;
import com.library.util.NumberUtil;
import com.library.util.SharePreferenceUtil;
import com.melsanor.business.common.model.PptTemplateInfo;
import com.melsanor.model.PptTemplate;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PptTemplateHelper {
    /**
     * Both static fields are set when the class loads, so XApplication.getInstance must already
     * return the application by then.
     */
    private static XApplication application = XApplication.getInstance();

    /**
     * Root folder ending in a separator; each downloaded version lives in a subfolder named by its
     * number, e.g. templateDir plus 4 plus a separator.
     */
    private static String templateDir = AppFileUtil.getFilesFolderPath(application, "pptTemplate")
            .concat(File.separator);

    static String getTemplateDir() {
        return templateDir;
    }

    /**
     * Shared cache that both load methods clear and refill in place; callers of getTemplateList
     * receive this same list object.
     */
    private static ArrayList<PptTemplate> templateList;

    public static void checkAndDownloadUpdate() {
        PptTemplateInfo config = MediaConfig.create().getPptTemplate(application);
        // The local version is the higher of the bundled and downloaded versions. E.g. local 3
        // with server 4 and minSupportVersion 2 downloads, while server 3 or minSupportVersion 5
        // returns early.
        final int version = Math.max(getAssetVersion(), getStorageVersion());
        final int serverVersion = config.version;
        if (serverVersion <= version || config.minSupportVersion > version) {
            //更新后的版本不兼容当前版本或者服务器上没有更新
            return;
        }

        final String downloadUrl = config.url;
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }

        // The file name is the part after the last separator, e.g. .../tpl/pack.zip gives
        // pack.zip; with no separator lastIndexOf gives -1, start becomes 0 and the whole URL is
        // used.
        int start = downloadUrl.lastIndexOf(File.separator) + 1;
        String fileName = downloadUrl.substring(Math.max(start, 0), downloadUrl.length());

        final String fileRecordDir = templateDir.concat(String.valueOf(serverVersion))
                .concat(File.separator);
        // The archive goes inside the new version folder, which is also handed to the listener as
        // the unzip target together with serverVersion.
        final String downPath = fileRecordDir + fileName;
        TemplateDownloadListener listener = new TemplateDownloadListener(downPath, fileRecordDir, serverVersion);
        SourceServiceFactory.create().downloadFile(downloadUrl, downPath, listener);
    }

    /**
     * The parsed number is halved before the dp conversion: "40" becomes 20dp, which on a screen
     * density of 2.0 gives 40 pixels.
     */
    public static float dpToPx(String dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                NumberUtil.parseInt(dp) / 2F, application.getResources().getDisplayMetrics());
    }

    /**
     * Rebuilds templateList from the bundled config, putting ImageLoadController.baseUrl plus
     * pptTemplate/ in front of each relative icon and url. An exception stops the loop and keeps
     * whatever entries were added before it.
     */
    private static void loadTemplatesFromAssets() {
        if (templateList == null) {
            templateList = new ArrayList<>();
        } else {
            templateList.clear();
        }

        InputStream inputStream = null;
        try {

            inputStream = application.getAssets().open("pptTemplate/config.json");

            String configStr = readStreamToString(inputStream);

            JSONArray array = new JSONObject(configStr).optJSONArray("data");
            int size = array.length();
            PptTemplate template;

            final String baseUrl = ImageLoadController.baseUrl + "pptTemplate/";
            for (int i = 0; i < size; i++) {
                template = JsonUtil.Json2Object(array.optJSONObject(i).toString(), PptTemplate.class);
                if (template != null) {
                    template.icon = baseUrl + template.icon;
                    template.url = baseUrl + template.url;
                    templateList.add(template);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Rebuilds templateList from the first subfolder whose name parses to a positive number,
     * prefixing icon and url with that folder's path; the break means only one version folder is
     * read. Returns false only when reading or parsing throws, so a missing or empty templateDir
     * yields true with an empty list.
     */
    private static boolean loadTemplatesFromStorage() {
        if (templateList == null) {
            templateList = new ArrayList<>();
        } else {
            templateList.clear();
        }
        try {
            File dir = new File(templateDir);
            if (dir.exists() && dir.isDirectory()) {
                final String[] children = dir.list();
                if (children != null) {
                    String child;

                    for (String name : children) {
                        int version = NumberUtil.parseInt(name);
                        if (version > 0) {
                            child = templateDir.concat(name).concat(File.separator);
                            String configStr = FileBaseHandlerHelper.readString(child.concat("config.json"));

                            JSONArray array = new JSONObject(configStr).optJSONArray("data");
                            int size = array.length();
                            PptTemplate template;

                            for (int i = 0; i < size; i++) {
                                template = JsonUtil.Json2Object(array.optJSONObject(i).toString(),
                                        PptTemplate.class);
                                if (template != null) {
                                    template.icon = child + template.icon;
                                    template.url = child + template.url;
                                    templateList.add(template);
                                }
                            }
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns the version field of the bundled config; a missing field gives 0 through optInt,
     * while a failure to open or parse the asset gives 1.
     */
    private static int getAssetVersion() {
        InputStream inputStream = null;
        try {
            inputStream = application.getAssets().open("pptTemplate/config.json");
            String configStr = readStreamToString(inputStream);
            return new JSONObject(configStr).optInt("version");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return 1;
    }

    /**
     * Returns the number of the first subfolder name that parses to a positive value, or 0 when
     * none does; File.list has no guaranteed order, so with several such folders the one chosen is
     * not fixed.
     */
    private static int getStorageVersion() {
        File dir = new File(templateDir);
        if (dir.exists() && dir.isDirectory()) {
            final String[] children = dir.list();
            if (children != null) {
                int version;
                for (String name : children) {
                    version = NumberUtil.parseInt(name);
                    if (version > 0) {
                        return version;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Looks up the saved id, default 1, by indexOf with a PptTemplate built from that id, so the
     * match relies on PptTemplate.equals; an id missing from the list falls back to the first
     * template.
     */
    public static PptTemplate getSelectedTemplate() {
        final List<PptTemplate> dataList = getTemplateList();
        if (dataList == null || dataList.isEmpty()) {
            return null;
        }

        int id = new SharePreferenceUtil().getParameterInt("pptTemplate", 1);
        int index = dataList.indexOf(new PptTemplate(id));
        return dataList.get(index == -1 ? 0 : index);
    }

    /**
     * Lines are joined without separators, which keeps the JSON config readable but drops line
     * breaks inside it.
     */
    private static String readStreamToString(InputStream inputStream) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * Loads only while the cached list is empty; equal versions favour storage, e.g. bundled 3 and
     * stored 3 read the stored folder, and a storage read that throws falls back to assets. A
     * non-empty list is returned as is, so a later download is not picked up here while the list
     * stays filled.
     */
    public static ArrayList<PptTemplate> getTemplateList() {
        if (templateList == null) {
            templateList = new ArrayList<>();
        }
        if (templateList.isEmpty()) {
            if (getAssetVersion() > getStorageVersion()) {
                loadTemplatesFromAssets();
            } else {
                if (!loadTemplatesFromStorage()) {
                    loadTemplatesFromAssets();
                }
            }
        }
        return templateList;
    }

    /**
     * A null item is ignored; otherwise its id is stored under the same pptTemplate key that
     * getSelectedTemplate reads.
     */
    public static void saveSelectedTemplate(PptTemplate item) {
        if (item == null) {
            return;
        }
        int id = item.id;
        new SharePreferenceUtil().addParameter("pptTemplate", id);
    }
}
