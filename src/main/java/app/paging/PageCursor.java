/*
 * Base type holding a nullable page number for paged requests.
 */
package app.paging;

public abstract class PageCursor {

  public Integer pageNo;

}
