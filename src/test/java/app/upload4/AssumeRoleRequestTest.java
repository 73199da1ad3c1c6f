package app.upload4;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An answer without credentials leaves the keys unset instead of crashing. */
@RunWith(RobolectricTestRunner.class)
public class AssumeRoleRequestTest {
    @Test
    public void errorAnswerWithoutCredentialsLeavesKeysUnset() {
        AssumeRoleRequest request = new AssumeRoleRequest();
        request.setResult("{\"code\":403,\"message\":\"denied\"}");
        assertNull(request.accessKeyId);
    }
}
