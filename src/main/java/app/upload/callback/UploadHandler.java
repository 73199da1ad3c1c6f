/*
 * Common entry point that the storage upload callback handlers implement.
 */
package app.upload.callback;

public interface UploadHandler<U, R, C, A> {
    void handle(U uploadObj, R requestUploadObj, C cloudObj, A authListener);
}
