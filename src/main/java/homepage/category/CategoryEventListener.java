package homepage.category;

/**
 * 封装分类事件回调
 */
public interface CategoryEventListener extends HomeCategoryCallback {

}
