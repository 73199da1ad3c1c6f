/*
 * Supplies the product code and a fixed version name string.
 */
package app.product;

import com.library.util.ProductType;

public class AppInfo2 {

    public static String getProductCode(){
        String productCode;
        // Products that are not consumer products take the code from ProductType's up field;
        // consumer products always get "COM".
        if (!ProductType.isConsumer()) {
            productCode = ProductType.get().up;
        } else {
            productCode = "COM";
        }
        return productCode;
    }

    public final static String getVersionName() {
        return "7.7.1";
    }
}
