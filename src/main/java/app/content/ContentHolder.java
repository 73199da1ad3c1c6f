package app.content;

/**
 * <p> 持有一份字符串 </p>
 */
public interface ContentHolder {
    /**
     * @return 获取内容
     */
    String getContent();
}
