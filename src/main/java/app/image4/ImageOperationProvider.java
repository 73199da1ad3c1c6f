/*
 * Supplies the OperateRequest that decides how an image URL is rewritten.
 */
package app.image4;

import androidx.annotation.NonNull;

public interface ImageOperationProvider {

  @NonNull
  ImageOperation.OperateRequest getOperation();
}
