/*
 * Holds the settings a socket connection reads: connect timeout and retries, thread mode, the byte
 * reader that assembles messages, byte orders and buffer sizes for reading and writing, heartbeat
 * settings, and protocol options. The constructor is private and no setters exist, so instances
 * come only from createDefault or Builder.build. The Builder starts from the defaults or from an
 * existing instance and copies all twelve instance fields back into a new object on build.
 */
package com.xuhao.android.libsocket.sdk;

import java.nio.ByteOrder;

import app.socket3.SocketStub;
import protocol.DefaultProtocolOptions;
import protocol.ProtocolOptions;
import app.socket.codec.ByteReader;
import app.socket.codec.DefaultByteReader;

/**
 * Socket配置参数
 */
public class OkSocketOptions{
    /**
     * 线程调度模式
     */
    public enum IOThreadMode {
        SIMPLEX,
        DUPLEX
    }
    /**
     * Static, so every instance shares it and the Builder does not carry it.
     */
    protected static boolean debug = false;
    private long connectTimeoutMillis;//连接超时毫秒值
    private int connectRetryCount;//连接失败时的重试次数
    /**
     * DUPLEX is both the default here and the Builder's initial value.
     */
    private IOThreadMode ioThreadMode;//线程调度模式
    private ByteReader byteReader;//自定义的message组装器
    private ByteOrder readByteOrder;
    private ByteOrder writeByteOrder;
    private int readBufferSize;
    private int writeBufferSize;
    private boolean pulseEnabled;//是否开启心跳机制
    private ProtocolOptions protocolOptions;


    private int pulseCount;


    private int pulseInterval;//心跳包间隔时间


    public int getConnectRetryCount(){
        return connectRetryCount;
    }


    public ByteReader getByteReader(){
        return byteReader;
    }


    public IOThreadMode getIoThreadMode(){
        return ioThreadMode;
    }


    public int getPulseInterval(){
        return pulseInterval;
    }


    public int getPulseCount(){
        return pulseCount;
    }


    public long getConnectTimeoutMillis(){
        return connectTimeoutMillis;
    }

    /**
     * Reads the static flag, so it reports the same value for every instance.
     */
    public static boolean isDebug(){
        return debug;
    }

    public ByteOrder getWriteByteOrder(){
        return writeByteOrder;
    }


    public int getReadBufferSize(){
        return readBufferSize;
    }

    public int getWriteBufferSize(){
        return writeBufferSize;
    }

    public SocketStub getExceptionHandler(){
        return null;
    }

    public ByteOrder getReadByteOrder(){
        return readByteOrder;
    }


    public boolean isPulseEnabled(){
        return pulseEnabled;
    }



    public ProtocolOptions getProtocolOptions(){
        return protocolOptions;
    }

    /**
     * 创建默认的参数配置
     * @return 配置参数
     */
    public static OkSocketOptions createDefault() {
        OkSocketOptions okSocketOptions = new OkSocketOptions();
        okSocketOptions.connectTimeoutMillis = 5 * 1000;
        okSocketOptions.ioThreadMode = IOThreadMode.DUPLEX;
        okSocketOptions.byteReader = new DefaultByteReader();
        okSocketOptions.pulseInterval = 10;
        okSocketOptions.connectRetryCount = 3;
        okSocketOptions.writeBufferSize = 100;
        okSocketOptions.readBufferSize = 50;
        // The chained assignment sets both orders to big-endian, so reads and writes agree by
        // default.
        okSocketOptions.readByteOrder = okSocketOptions.writeByteOrder = ByteOrder.BIG_ENDIAN;
        okSocketOptions.pulseEnabled = true;
        okSocketOptions.pulseCount = 5;
        okSocketOptions.protocolOptions = new DefaultProtocolOptions();
        return okSocketOptions;
    }

    /**
     * A mutable staging copy of the options. Only retry count, byte reader, timeout, buffer sizes
     * and protocol options can be changed here; thread mode, byte orders and heartbeat settings
     * keep the values taken in the constructor. Setters return this for chaining.
     */
    public static class Builder{
        private long connectTimeoutMillis;
        private int connectRetryCount;
        /**
         * Either constructor overwrites this initializer, because the no-argument one delegates to
         * the copying one.
         */
        private IOThreadMode ioThreadMode = IOThreadMode.DUPLEX;
        private ByteReader byteReader;
        private int readBufferSize;
        private int writeBufferSize;
        private ByteOrder readByteOrder;
        private ByteOrder writeByteOrder;
        private boolean pulseEnabled;
        private int pulseCount;
        private int pulseInterval;
        private ProtocolOptions protocolOptions;

        /**
         * Seeds every field from createDefault, so unset values keep the defaults instead of zero
         * or null.
         */
        public Builder(){
            this(OkSocketOptions.createDefault());
        }


        /**
         * Copies field by field, so byteReader and protocolOptions are shared by reference with
         * the source. A null options argument throws NullPointerException.
         */
        public Builder(OkSocketOptions options){
            this.ioThreadMode = options.ioThreadMode;
            this.connectTimeoutMillis = options.connectTimeoutMillis;
            this.pulseInterval = options.pulseInterval;
            this.byteReader = options.byteReader;
            this.connectRetryCount = options.connectRetryCount;
            this.writeBufferSize = options.writeBufferSize;
            this.readBufferSize = options.readBufferSize;
            this.readByteOrder = options.readByteOrder;
            this.writeByteOrder = options.writeByteOrder;
            this.pulseEnabled = options.pulseEnabled;
            this.pulseCount = options.pulseCount;
            this.protocolOptions = options.protocolOptions;
        }

        public Builder setConnectRetryCount(int connectRetryCount){
            this.connectRetryCount = connectRetryCount;
            return this;
        }

        public Builder setByteReader(ByteReader byteReader){
            this.byteReader = byteReader;
            return this;
        }

        public Builder setConnectTimeoutMillis(long connectTimeoutMillis){
            this.connectTimeoutMillis = connectTimeoutMillis;
            return this;
        }

        public Builder setReadBufferSize(int readBufferSize){
            this.readBufferSize = readBufferSize;
            return this;
        }

        public Builder setProtocolOptions(ProtocolOptions protocolOptions){
            this.protocolOptions = protocolOptions;
            return this;
        }

        public Builder setWriteBufferSize(int writeBufferSize){
            this.writeBufferSize = writeBufferSize;
            return this;
        }


        /**
         * Creates a new instance on each call, so later setter calls do not change options already
         * built, though object fields such as byteReader stay shared.
         */
        public OkSocketOptions build(){
            OkSocketOptions okSocketOptions = new OkSocketOptions();
            okSocketOptions.ioThreadMode = ioThreadMode;
            okSocketOptions.connectTimeoutMillis = connectTimeoutMillis;
            okSocketOptions.pulseInterval = pulseInterval;
            okSocketOptions.byteReader = byteReader;
            okSocketOptions.connectRetryCount = connectRetryCount;
            okSocketOptions.writeBufferSize = writeBufferSize;
            okSocketOptions.readBufferSize = readBufferSize;
            okSocketOptions.readByteOrder = readByteOrder;
            okSocketOptions.writeByteOrder = this.writeByteOrder;
            okSocketOptions.pulseEnabled = pulseEnabled;
            okSocketOptions.pulseCount = pulseCount;
            okSocketOptions.protocolOptions = this.protocolOptions;
            return okSocketOptions;
        }

    }
    /**
     * Leaves every field at the Java default, which is why createDefault and build assign each one
     * explicitly.
     */
    private OkSocketOptions(){
    }

}
