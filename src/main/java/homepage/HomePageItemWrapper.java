/*
 * Adapts a department board item to the paging cursor type. Its string counts become ints through
 * NumberUtil.parseInt, and its photo becomes an optionally sized image URL.
 */
package homepage;

import com.library.util.NumberUtil;

import department.following.DeptBoardItem;
import app.image3.ImageUrlHelper;
import app.paging.PageCursor;

public class HomePageItemWrapper extends PageCursor {

    private final DeptBoardItem item;

    public HomePageItemWrapper(DeptBoardItem item) {
        pageNo = 103;
        this.item = item;
    }

    public int getCount() {
        return NumberUtil.parseInt(item.getSubObjCount());
    }

    public String getObjId() {
        return item.getObjId();
    }

    public String getId() {
        return item.getId();
    }

    public int getTotal() {
        return NumberUtil.parseInt(item.getJoinCount());
    }

    public String getHeadImg(int width) {
        // A width of zero or less returns the photo URL unchanged; a positive width is appended to
        // it.
        if (width > 0) {
            return ImageUrlHelper.appendWidth(item.getPhoto(), width);
        }
        return item.getPhoto();
    }

    public String getShareCardView() {
        return item.getTitle();
    }

    public boolean isLocked() {
        return item.isTop();
    }
}
