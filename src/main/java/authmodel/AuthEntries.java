package authmodel;

import java.util.Map;

import resource.ResourceItem2;

public class AuthEntries {

    /**
     * A picture address to authorize: authType says which resolver takes it ("Pic"), type the
     * signing scene ("LocalCommonAuth" appends extraParams as query parameters).
     */
    public static class AuthPicEntry extends ResourceItem2 {
        public String type;
        public String authUrl;
        public Map<String, String> extraParams;

        public static AuthPicEntry create(String address, String type, String authType, Map<String, String> extraParams) {
            AuthPicEntry entry = new AuthPicEntry();
            entry.id = address;
            entry.url = address;
            entry.authUrl = address;
            entry.type = type;
            entry.authType = authType;
            entry.extraParams = extraParams;
            return entry;
        }
    }
}
