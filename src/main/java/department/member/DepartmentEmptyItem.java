/*
 * Placeholder list entry marked by pageNo 101; member items use 102.
 */
package department.member;

import app.paging.PageCursor;

public class DepartmentEmptyItem extends PageCursor {
    public DepartmentEmptyItem() {
        super();
        this.pageNo = 101;
    }
}
