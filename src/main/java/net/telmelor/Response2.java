package net.telmelor;

public class Response2 {
    /**
     * A fail status comes with an empty platform string.
     */
    public String status; //success or fail
    public String platform;//目标平台 例如platform_t 为腾讯云

    public Response2(String status, String platform) {
        this.status = status;
        this.platform = platform;
    }
}
