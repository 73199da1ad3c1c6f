/*
 * Runnable that, when posted and run, passes one recording progress value to the controller's
 * image-index view.
 */
package record;

class FloatLayerUpdater implements Runnable {
    final GsaRecordController controller;
    final int progress;

    FloatLayerUpdater(GsaRecordController controller, int progress) {
        this.controller = controller;
        this.progress = progress;
    }

    @Override
    public void run() {
        controller.uiState.imageIndex.setImageIndex(progress);
    }
}
