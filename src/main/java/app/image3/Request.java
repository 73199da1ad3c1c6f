package app.image3;

import app.image4.ImageOperationProvider;

/**
 * An image url with the operation (resize, cdn...) to apply to it; ImageOperateManager rewrites the url.
 */
public class Request {
    private String url;
    private ImageOperationProvider provider;

    public Request(String url, ImageOperationProvider provider) {
        this.url = url;
        this.provider = provider;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ImageOperationProvider getProvider() {
        return provider;
    }

    public void setProvider(ImageOperationProvider provider) {
        this.provider = provider;
    }
}
