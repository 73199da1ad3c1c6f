/*
 * Defines the client and server bindings for the gRPC service asr_poly.Recognize, which has a
 * bidirectional streaming call Streaming and a unary call Sync, both carried as protobuf-lite
 * messages. Method descriptors and the service descriptor are built lazily on first use and cached
 * in volatile statics behind double-checked locking, and every stub and the server binding fetch
 * them through the getters. Clients wrap a Channel in one of three stubs; servers subclass
 * RecognizeImplBase, and bindService routes incoming calls through MethodHandlers by an integer
 * method id.
 */
package com.melsanor.asr;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.ServerServiceDefinition;
import io.grpc.ServiceDescriptor;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

import io.grpc.protobuf.lite.ProtoLiteUtils;

public final class RecognizeGrpc {

  private RecognizeGrpc() {}

  /**
   * Fully qualified service name; joined with a method name it forms the path each call is sent
   * on.
   */
  public static final java.lang.String SERVICE_NAME = "asr_poly.Recognize";

  /**
   * Cache for the Streaming descriptor, null until first built; volatile so a thread that sees it
   * non-null also sees the finished object.
   */
  private static volatile io.grpc.MethodDescriptor<com.melsanor.asr.StreamingRecognizeRequest,
      com.melsanor.asr.StreamingRecognizeResponse> getStreamingMethod;

  public static io.grpc.MethodDescriptor<com.melsanor.asr.StreamingRecognizeRequest,
      com.melsanor.asr.StreamingRecognizeResponse> getStreamingMethod() {
    io.grpc.MethodDescriptor<com.melsanor.asr.StreamingRecognizeRequest, com.melsanor.asr.StreamingRecognizeResponse> getStreamingMethod;
    // The first check skips the lock once the descriptor exists; the second check under the class
    // lock stops two racing threads from each building one.
    if ((getStreamingMethod = RecognizeGrpc.getStreamingMethod) == null) {
      synchronized (RecognizeGrpc.class) {
        if ((getStreamingMethod = RecognizeGrpc.getStreamingMethod) == null) {
          // Assigns the cache and the local in one step; the full method name comes out as
          // asr_poly.Recognize/Streaming, and both marshallers parse from each message type's
          // default instance.
          RecognizeGrpc.getStreamingMethod = getStreamingMethod =
              io.grpc.MethodDescriptor.<com.melsanor.asr.StreamingRecognizeRequest, com.melsanor.asr.StreamingRecognizeResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.BIDI_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "Streaming"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  com.melsanor.asr.StreamingRecognizeRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  com.melsanor.asr.StreamingRecognizeResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getStreamingMethod;
  }

  /**
   * Cache for the Sync descriptor, filled by the same double-checked scheme as the streaming one.
   */
  private static volatile io.grpc.MethodDescriptor<com.melsanor.asr.RecognizeRequest,
      com.melsanor.asr.RecognizeSyncResponse> getSyncMethod;

  public static io.grpc.MethodDescriptor<com.melsanor.asr.RecognizeRequest,
      com.melsanor.asr.RecognizeSyncResponse> getSyncMethod() {
    io.grpc.MethodDescriptor<com.melsanor.asr.RecognizeRequest, com.melsanor.asr.RecognizeSyncResponse> getSyncMethod;
    if ((getSyncMethod = RecognizeGrpc.getSyncMethod) == null) {
      synchronized (RecognizeGrpc.class) {
        if ((getSyncMethod = RecognizeGrpc.getSyncMethod) == null) {
          // Built as UNARY, so one request maps to one response; its path is
          // asr_poly.Recognize/Sync.
          RecognizeGrpc.getSyncMethod = getSyncMethod =
              io.grpc.MethodDescriptor.<com.melsanor.asr.RecognizeRequest, com.melsanor.asr.RecognizeSyncResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "Sync"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  com.melsanor.asr.RecognizeRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  com.melsanor.asr.RecognizeSyncResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getSyncMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static RecognizeStub newStub(Channel channel) {
    // The factory gives the library a way to construct this stub type; the initial stub uses the
    // channel with default call options.
    io.grpc.stub.AbstractStub.StubFactory<RecognizeStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<RecognizeStub>() {
        @java.lang.Override
        public RecognizeStub newStub(Channel channel, CallOptions callOptions) {
          return new RecognizeStub(channel, callOptions);
        }
      };
    return RecognizeStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static RecognizeBlockingStub newBlockingStub(
      Channel channel) {
    // Same factory pattern; the blocking stub offers only sync, since it has no streaming method.
    io.grpc.stub.AbstractStub.StubFactory<RecognizeBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<RecognizeBlockingStub>() {
        @java.lang.Override
        public RecognizeBlockingStub newStub(Channel channel, CallOptions callOptions) {
          return new RecognizeBlockingStub(channel, callOptions);
        }
      };
    return RecognizeBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static RecognizeFutureStub newFutureStub(
      Channel channel) {
    // Same factory pattern; the future stub also offers only sync, returning a future instead of
    // blocking.
    io.grpc.stub.AbstractStub.StubFactory<RecognizeFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<RecognizeFutureStub>() {
        @java.lang.Override
        public RecognizeFutureStub newStub(Channel channel, CallOptions callOptions) {
          return new RecognizeFutureStub(channel, callOptions);
        }
      };
    return RecognizeFutureStub.newStub(factory, channel);
  }

  /**
   * Server base class: override streaming and sync, then pass bindService's result to a server;
   * any method left as is answers callers with an UNIMPLEMENTED status.
   */
  public static abstract class RecognizeImplBase {

    /**
     * <pre>
     * 流式接口
     * </pre>
     */
    public StreamObserver<com.melsanor.asr.StreamingRecognizeRequest> streaming(
        StreamObserver<com.melsanor.asr.StreamingRecognizeResponse> responseObserver) {
      return ServerCalls.asyncUnimplementedStreamingCall(getStreamingMethod(), responseObserver);
    }

    /**
     * <pre>
     * 同步接口
     * </pre>
     */
    public void sync(com.melsanor.asr.RecognizeRequest request,
        StreamObserver<com.melsanor.asr.RecognizeSyncResponse> responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getSyncMethod(), responseObserver);
    }

    /**
     * Final, so every subclass registers both methods with handlers that call back into its own
     * overrides.
     */
    public final ServerServiceDefinition bindService() {
      // Each handler carries its method id; the methods added here and those listed in
      // getServiceDescriptor must stay in step.
      return ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getSyncMethod(),
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                com.melsanor.asr.RecognizeRequest,
                com.melsanor.asr.RecognizeSyncResponse>(
                  this, METHODID_SYNC)))
          .addMethod(
            getStreamingMethod(),
            ServerCalls.asyncBidiStreamingCall(
              new MethodHandlers<
                com.melsanor.asr.StreamingRecognizeRequest,
                com.melsanor.asr.StreamingRecognizeResponse>(
                  this, METHODID_STREAMING)))
          .build();
    }
  }

  public static final class RecognizeStub extends io.grpc.stub.AbstractAsyncStub<RecognizeStub> {
    private RecognizeStub(
        Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Called by the library when a with-style option method needs a copy of this stub with changed
     * call options.
     */
    @java.lang.Override
    protected RecognizeStub build(
        Channel channel, CallOptions callOptions) {
      return new RecognizeStub(channel, callOptions);
    }

    /**
     * <pre>
     * 流式接口
     * </pre>
     */
    public StreamObserver<com.melsanor.asr.StreamingRecognizeRequest> streaming(
        StreamObserver<com.melsanor.asr.StreamingRecognizeResponse> responseObserver) {
      // Returns the observer for sending requests; responses and the final status arrive on
      // responseObserver, and the caller ends its side with onCompleted.
      return ClientCalls.asyncBidiStreamingCall(
          getChannel().newCall(getStreamingMethod(), getCallOptions()), responseObserver);
    }

    /**
     * <pre>
     * 同步接口
     * </pre>
     */
    public void sync(com.melsanor.asr.RecognizeRequest request,
        StreamObserver<com.melsanor.asr.RecognizeSyncResponse> responseObserver) {
      // Non-blocking: the single response or an error is delivered to responseObserver later.
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getSyncMethod(), getCallOptions()), request, responseObserver);
    }
  }

  public static final class RecognizeBlockingStub extends io.grpc.stub.AbstractBlockingStub<RecognizeBlockingStub> {
    private RecognizeBlockingStub(
        Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected RecognizeBlockingStub build(
        Channel channel, CallOptions callOptions) {
      return new RecognizeBlockingStub(channel, callOptions);
    }

    /**
     * <pre>
     * 同步接口
     * </pre>
     */
    public com.melsanor.asr.RecognizeSyncResponse sync(com.melsanor.asr.RecognizeRequest request) {
      // Blocks the calling thread until the response arrives; a failed call surfaces as a
      // StatusRuntimeException.
      return ClientCalls.blockingUnaryCall(
          getChannel(), getSyncMethod(), getCallOptions(), request);
    }
  }

  public static final class RecognizeFutureStub extends io.grpc.stub.AbstractFutureStub<RecognizeFutureStub> {
    private RecognizeFutureStub(
        Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected RecognizeFutureStub build(
        Channel channel, CallOptions callOptions) {
      return new RecognizeFutureStub(channel, callOptions);
    }

    /**
     * <pre>
     * 同步接口
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<com.melsanor.asr.RecognizeSyncResponse> sync(
        com.melsanor.asr.RecognizeRequest request) {
      // Starts the call at once and returns a future that completes with the response or fails
      // with the call's error.
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getSyncMethod(), getCallOptions()), request);
    }
  }

  /**
   * Ids link each handler to a branch in MethodHandlers.invoke; they must be distinct and match
   * the switch cases.
   */
  private static final int METHODID_SYNC = 0;
  private static final int METHODID_STREAMING = 1;

  /**
   * Implements all four call-shape interfaces so one class can back any method; gRPC uses the
   * two-argument invoke for unary calls and the one-argument invoke for bidirectional streaming.
   */
  private static final class MethodHandlers<Req, Resp> implements
      ServerCalls.UnaryMethod<Req, Resp>,
      ServerCalls.ServerStreamingMethod<Req, Resp>,
      ServerCalls.ClientStreamingMethod<Req, Resp>,
      ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final RecognizeImplBase serviceImpl;
    private final int methodId;

    MethodHandlers(RecognizeImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, StreamObserver<Resp> responseObserver) {
      // Only Sync reaches here, through asyncUnaryCall in bindService; the casts hold because the
      // id was paired with matching types there.
      switch (methodId) {
        case METHODID_SYNC:
          serviceImpl.sync((com.melsanor.asr.RecognizeRequest) request,
              (StreamObserver<com.melsanor.asr.RecognizeSyncResponse>) responseObserver);
          break;
        // An id with no branch here means bindService and this switch disagree, which is a
        // programming error rather than a call failure.
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public StreamObserver<Req> invoke(
        StreamObserver<Resp> responseObserver) {
      // Only Streaming reaches here, through asyncBidiStreamingCall; the returned observer
      // receives the client's requests.
      switch (methodId) {
        case METHODID_STREAMING:
          return (StreamObserver<Req>) serviceImpl.streaming(
              (StreamObserver<com.melsanor.asr.StreamingRecognizeResponse>) responseObserver);
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Built lazily like the method descriptors and shared by every call to getServiceDescriptor.
   */
  private static volatile ServiceDescriptor serviceDescriptor;

  public static ServiceDescriptor getServiceDescriptor() {
    ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (RecognizeGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // Builds from the two method getters, so it also forces both method descriptors into
          // existence.
          serviceDescriptor = result = ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getSyncMethod())
              .addMethod(getStreamingMethod())
              .build();
        }
      }
    }
    return result;
  }
}
