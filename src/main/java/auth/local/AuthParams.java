/*
 * Adds a homework id to the ResourceItem2 resource record. Each constructor passes its other
 * arguments to a ResourceItem2 constructor in the same order and stores only homeworkId itself.
 */
package auth.local;

import resource.ResourceItem2;

public class AuthParams
        extends ResourceItem2 {

    public String homeworkId;

    public AuthParams(String id, String type, String sourceId, String sourceType, String previewUrl, String scene, String homeworkId, String source, String name) {
        super(id, type, sourceId, sourceType, previewUrl, scene, source, name);
        this.homeworkId = homeworkId;
    }

    /** A local resource without an uploaded file. */
    public AuthParams(String id, String type, String sourceId, String previewUrl, String scene, String homeworkId, String source, String name) {
        // Passes null for sourceType and otherwise forwards the arguments unchanged.
        this(id, type, sourceId, null, previewUrl, scene, homeworkId, source, name);
    }

    /**
     * AuthParamsBuilder picks this form when it has both a file name and a non-zero resource type;
     * authType goes on to the super constructor.
     */
    public AuthParams(String id, String type, String sourceId, String sourceType, int authType, String previewUrl, String scene, String homeworkId, String source, String name) {
        super(id, type, sourceId, sourceType, authType, previewUrl, scene, source, name);
        this.homeworkId = homeworkId;
    }
}
