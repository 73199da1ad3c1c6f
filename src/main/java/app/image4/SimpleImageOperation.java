/*
 * Wraps one fixed OperateParams and reports it as an OPERATE_SIMPLE request, building a new
 * OperateRequest on every getOperation call.
 */
package app.image4;

import androidx.annotation.NonNull;

/**
 * Single image operation.
 *
 */
public class SimpleImageOperation extends ImageOperation {

  private final OperateParams params;

  public SimpleImageOperation(OperateParams params) {
    this.params = params;
  }

  @NonNull
  @Override
  public OperateRequest getOperation() {
    return new OperateRequest("OPERATE_SIMPLE", params);
  }
}
