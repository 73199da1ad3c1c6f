/*
 * Wraps a ContentSource and a path list so that the source's callback can be posted as a Runnable,
 * for example onto the UI thread.
 */
package app.media4;

import java.util.ArrayList;

import app.content.ContentSource;

class CallbackRunnable implements Runnable {

    final ContentSource contentSource;
    final ArrayList paths;

    CallbackRunnable(ContentSource contentSource, ArrayList arrayList) {
        this.contentSource = contentSource;
        this.paths = arrayList;
    }

    @Override
    public void run() {
        contentSource.callback(paths);
    }
}
