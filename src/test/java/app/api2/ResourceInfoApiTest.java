package app.api2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import retrofit2.Retrofit;

/** The resource info request carries both flags under the server's keys. */
public class ResourceInfoApiTest {
    @Test
    public void deletedFlagIsSentUnderIsDeleted() {
        ResourceInfoApi api = new Retrofit.Builder().baseUrl("https://example.com/").build().create(ResourceInfoApi.class);
        assertEquals("1", api.getResourceInfo("docweike", "7000", 0, 1).request().url().queryParameter("is_deleted"));
    }
}
