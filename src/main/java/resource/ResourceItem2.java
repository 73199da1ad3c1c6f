package resource;

/**
 * What is needed to get a signed (authorized) url for a resource: the resource (id), the object
 * it belongs to (name, parentType, description), its uploaded file (url, resourceType), a local
 * path (content), the kind of auth ("Video" / "Pic") and the auth scene ("LocalAuth" for the
 * app's own signing).
 */
public class ResourceItem2 {
    public String id;
    public String parentType;
    public String name;
    public String url;
    public int resourceType;
    public String content;
    public String description;
    public String authType;
    public String previewUrl;

    public ResourceItem2() {
    }

    public ResourceItem2(String resourceName, String apiParentType, String subject, String fileName, int resourceType,
                         String localPath, String category, String source, String scene) {
        this(resourceName, apiParentType, subject, localPath, category, source, scene);
        this.url = fileName;
        this.resourceType = resourceType;
    }

    public ResourceItem2(String resourceName, String apiParentType, String subject, String fileName,
                         String localPath, String category, String source, String scene) {
        this(resourceName, apiParentType, subject, localPath, category, source, scene);
        this.url = fileName;
    }

    public ResourceItem2(String resourceName, String apiParentType, String subject, String localPath,
                         String category, String source, String scene) {
        this.id = resourceName;
        this.parentType = apiParentType;
        this.name = subject;
        this.content = localPath;
        this.description = category;
        this.authType = source;
        this.previewUrl = scene;
    }
}
