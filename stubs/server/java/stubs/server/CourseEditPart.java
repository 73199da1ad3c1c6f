package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Stands for the backend's catalogues that the course editor offers: the cover pictures (banners
 * and illustrations, one list for each cover type) and the content categories a course can be
 * filed under. The catalogues are fixed, as the backend's own are for an account.
 */
final class CourseEditPart implements Part {
    private static final String[][] CATEGORIES = {{"31", "Sales"}, {"32", "Leadership"}, {"33", "Onboarding"}};

    @Override
    public String answer(Backend b, StubServer.Request r) {
        switch (r.host + ":" + r.path) {
            case "www/ajax:group/getbannerlist":
                return covers("banner");
            case "www/ajax:v1/group/cover-list":
                return covers("cover");
            case "api:enterprise/getcategory":
                return categories();
            default:
                return null;
        }
    }

    private static String covers(String kind) {
        JsonObject list = new JsonObject();
        list.add("banner", pictures(kind + "-banner", 2));
        list.add("illustration", pictures(kind + "-illustration", 1));
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Backend.ok(data);
    }

    private static JsonArray pictures(String name, int count) {
        JsonArray pictures = new JsonArray();
        for (int i = 1; i <= count; i++) {
            JsonObject picture = new JsonObject();
            picture.addProperty("id", name + "-" + i);
            picture.addProperty("url", "https://example.com/" + name + "-" + i + ".png");
            picture.addProperty("thumb", "https://example.com/" + name + "-" + i + "-thumb.png");
            pictures.add(picture);
        }
        return pictures;
    }

    private static String categories() {
        JsonArray list = new JsonArray();
        for (String[] c : CATEGORIES) {
            JsonObject category = new JsonObject();
            category.addProperty("id", c[0]);
            category.addProperty("category_id", c[0]);
            category.addProperty("parent_id", "0");
            category.addProperty("name", c[1]);
            category.add("sub_category", new JsonArray());
            list.add(category);
        }
        return Backend.ok(list);
    }
}
