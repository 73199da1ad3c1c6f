/*
 * Appends float arrays as text records to one file, writing on RxJava's single scheduler thread.
 * The constructor subscribes at once, so file setup and the header line run synchronously on the
 * constructing thread, and the emitter is kept for writeData. Each record is then written and
 * flushed in arrival order. dispose, or any write error, ends the stream and closes the file.
 */
package com.melsanor.util;

import android.text.TextUtils;

import com.melsanor.support.media.UMULog;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

public class DetectDataWriter {

    private final Disposable subscription;
    private final String filePath;
    private ObservableEmitter<float[]> dataSubject;
    private BufferedWriter writer;

    public DetectDataWriter(String filePath) {
        this.filePath = filePath;
        subscription = Observable.create((ObservableEmitter<float[]> emitter) -> {
            // An empty path leaves the emitter unset, so writeData drops every array and nothing
            // is written.
            if(TextUtils.isEmpty(filePath)) return;
            this.dataSubject = emitter;
            File file = new File(filePath);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // An old file is deleted first, so the append-mode writer starts a fresh file with the
            // header.
            if (file.isFile()) {
                file.delete();
            }

            try {
                writer = new BufferedWriter(new FileWriter(file, true));
                writer.write(String.format("[{platform: android},{version: %s}]\n", "7.7.1"));
                writer.flush();
            } catch (Exception e) {
                UMULog.e("DetectDataIO", "init : " + e);
            }
        }).observeOn(Schedulers.single()).subscribe(floats -> {
            if (writer != null) {
                try {
                    // Each record is one line such as {cv:[0.1, 0.2],t:<millis>}, holding the
                    // array and the current epoch milliseconds.
                    String data = String.format("{cv:%s,t:%d},\n", Arrays.toString(floats), System.currentTimeMillis());
                    writer.write(data);
                    writer.flush();
                } catch (Throwable e) {
                    UMULog.e("DetectDataIO", "accept : " + e);
                    dispose();
                }
            }
        }, throwable -> {
            UMULog.e("DetectDataIO", "onError : " + throwable);
            dispose();
        });
    }

    private void closeWriter() {
        if(writer != null) {
            try {
                writer.close();
            } catch (Throwable ignored) {

            }
            writer = null;
        }
    }

    public void dispose() {
        if(subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        closeWriter();
    }

    public void writeData(float[] data) {
        if(dataSubject != null && !dataSubject.isDisposed() && data != null) {
            dataSubject.onNext(data);
        }
    }
}
