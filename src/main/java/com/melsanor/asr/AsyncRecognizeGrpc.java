/*
 * Defines the client and server bindings for a three-call remote service, asr_poly.AsyncRecognize,
 * whose unary calls CreateTask, TaskInquiry and CloseTask exchange protobuf lite messages. Method
 * descriptors and the service descriptor are built lazily and once, behind double-checked locking
 * on the class, and every stub and the server base read them through the same getters. Clients
 * pick one of three stub styles that share a Channel and CallOptions: callback, blocking or
 * future. On the server side, bindService wires each descriptor to a MethodHandlers instance that
 * uses an integer method id to dispatch to the matching overridable method of
 * AsyncRecognizeImplBase.
 */
package com.melsanor.asr;

import com.google.common.util.concurrent.ListenableFuture;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.ServerServiceDefinition;
import io.grpc.ServiceDescriptor;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

import io.grpc.protobuf.lite.ProtoLiteUtils;

public final class AsyncRecognizeGrpc {

  /**
   * Private, since only the static members and nested types are meant to be used.
   */
  private AsyncRecognizeGrpc() {}

  /**
   * Fully qualified service name. The method descriptors below repeat the same literal instead of
   * using this constant, so both must change together.
   */
  public static final String SERVICE_NAME = "asr_poly.AsyncRecognize";

  /**
   * Cached descriptor. It is volatile so that a thread which sees it non-null also sees the fully
   * built object.
   */
  private static volatile MethodDescriptor<CreateTaskRequest,
      CreateTaskResponse> getCreateTaskMethod;

  public static MethodDescriptor<CreateTaskRequest,
      CreateTaskResponse> getCreateTaskMethod() {
    // The local shadows the static field of the same name. Copying the field into it once keeps
    // the fast path to a single volatile read.
    MethodDescriptor<CreateTaskRequest, CreateTaskResponse> getCreateTaskMethod;
    if ((getCreateTaskMethod = AsyncRecognizeGrpc.getCreateTaskMethod) == null) {
      synchronized (AsyncRecognizeGrpc.class) {
        // Second check under the class lock, so that two threads that both saw null build the
        // descriptor only once.
        if ((getCreateTaskMethod = AsyncRecognizeGrpc.getCreateTaskMethod) == null) {
          // Builds a UNARY descriptor named asr_poly.AsyncRecognize/CreateTask, whose marshallers
          // use the default message instances as parsing prototypes. The field and the local are
          // assigned together so this call returns the new value.
          AsyncRecognizeGrpc.getCreateTaskMethod = getCreateTaskMethod =
              MethodDescriptor.<CreateTaskRequest, CreateTaskResponse>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(
                  "asr_poly.AsyncRecognize", "CreateTask"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  CreateTaskRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  CreateTaskResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getCreateTaskMethod;
  }

  /**
   * Same lazy, lock-guarded cache as CreateTask, for the TaskInquiry descriptor.
   */
  private static volatile MethodDescriptor<TaskInquiryRequest,
      TaskInquiryResponse> getTaskInquiryMethod;

  public static MethodDescriptor<TaskInquiryRequest,
      TaskInquiryResponse> getTaskInquiryMethod() {
    MethodDescriptor<TaskInquiryRequest, TaskInquiryResponse> getTaskInquiryMethod;
    if ((getTaskInquiryMethod = AsyncRecognizeGrpc.getTaskInquiryMethod) == null) {
      synchronized (AsyncRecognizeGrpc.class) {
        if ((getTaskInquiryMethod = AsyncRecognizeGrpc.getTaskInquiryMethod) == null) {
          AsyncRecognizeGrpc.getTaskInquiryMethod = getTaskInquiryMethod =
              MethodDescriptor.<TaskInquiryRequest, TaskInquiryResponse>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(
                  "asr_poly.AsyncRecognize", "TaskInquiry"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  TaskInquiryRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  TaskInquiryResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getTaskInquiryMethod;
  }

  /**
   * Same lazy, lock-guarded cache again, for the CloseTask descriptor.
   */
  private static volatile MethodDescriptor<CloseTaskRequest,
      CloseTaskResponse> getCloseTaskMethod;

  public static MethodDescriptor<CloseTaskRequest,
      CloseTaskResponse> getCloseTaskMethod() {
    MethodDescriptor<CloseTaskRequest, CloseTaskResponse> getCloseTaskMethod;
    if ((getCloseTaskMethod = AsyncRecognizeGrpc.getCloseTaskMethod) == null) {
      synchronized (AsyncRecognizeGrpc.class) {
        if ((getCloseTaskMethod = AsyncRecognizeGrpc.getCloseTaskMethod) == null) {
          AsyncRecognizeGrpc.getCloseTaskMethod = getCloseTaskMethod =
              MethodDescriptor.<CloseTaskRequest, CloseTaskResponse>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(
                  "asr_poly.AsyncRecognize", "CloseTask"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  CloseTaskRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  CloseTaskResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getCloseTaskMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static AsyncRecognizeStub newStub(Channel channel) {
    // The factory supplies the constructor that AbstractStub.newStub calls with the channel and
    // default CallOptions. Because the stub constructors are private, creation goes through these
    // entry points.
    io.grpc.stub.AbstractStub.StubFactory<AsyncRecognizeStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<AsyncRecognizeStub>() {
        @java.lang.Override
        public AsyncRecognizeStub newStub(Channel channel, CallOptions callOptions) {
          return new AsyncRecognizeStub(channel, callOptions);
        }
      };
    return AsyncRecognizeStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static AsyncRecognizeBlockingStub newBlockingStub(
      Channel channel) {
    // Same factory route as newStub, producing the blocking stub.
    io.grpc.stub.AbstractStub.StubFactory<AsyncRecognizeBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<AsyncRecognizeBlockingStub>() {
        @java.lang.Override
        public AsyncRecognizeBlockingStub newStub(Channel channel, CallOptions callOptions) {
          return new AsyncRecognizeBlockingStub(channel, callOptions);
        }
      };
    return AsyncRecognizeBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static AsyncRecognizeFutureStub newFutureStub(
      Channel channel) {
    // Same factory route again, producing the future stub.
    io.grpc.stub.AbstractStub.StubFactory<AsyncRecognizeFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<AsyncRecognizeFutureStub>() {
        @java.lang.Override
        public AsyncRecognizeFutureStub newStub(Channel channel, CallOptions callOptions) {
          return new AsyncRecognizeFutureStub(channel, callOptions);
        }
      };
    return AsyncRecognizeFutureStub.newStub(factory, channel);
  }

  /**
   * Server base class. Each method answers its call with an UNIMPLEMENTED status through the
   * observer unless it is overridden. Subclasses override the calls they serve and register the
   * service through bindService.
   */
  public static abstract class AsyncRecognizeImplBase {

    public void createTask(CreateTaskRequest request,
                           StreamObserver<CreateTaskResponse> responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getCreateTaskMethod(), responseObserver);
    }

    public void taskInquiry(TaskInquiryRequest request,
                            StreamObserver<TaskInquiryResponse> responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getTaskInquiryMethod(), responseObserver);
    }

    public void closeTask(CloseTaskRequest request,
                          StreamObserver<CloseTaskResponse> responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getCloseTaskMethod(), responseObserver);
    }

    /**
     * Final, so the method wiring cannot be altered. The three method ids passed here must match
     * the cases in MethodHandlers.invoke, or dispatch ends in AssertionError.
     */
    public final ServerServiceDefinition bindService() {
      return ServerServiceDefinition.builder(AsyncRecognizeGrpc.getServiceDescriptor())
          .addMethod(
            AsyncRecognizeGrpc.getCreateTaskMethod(),
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                CreateTaskRequest,
                CreateTaskResponse>(
                  this, METHODID_CREATE_TASK)))
          .addMethod(
            AsyncRecognizeGrpc.getTaskInquiryMethod(),
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                TaskInquiryRequest,
                TaskInquiryResponse>(
                  this, METHODID_TASK_INQUIRY)))
          .addMethod(
            AsyncRecognizeGrpc.getCloseTaskMethod(),
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                CloseTaskRequest,
                CloseTaskResponse>(
                  this, METHODID_CLOSE_TASK)))
          .build();
    }
  }

  /**
   * Callback stub: each call returns at once, and the single response or the error is delivered to
   * the given observer.
   */
  public static final class AsyncRecognizeStub extends io.grpc.stub.AbstractAsyncStub<AsyncRecognizeStub> {
    private AsyncRecognizeStub(
        Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Called by the AbstractStub with* methods to make a copy that carries new CallOptions on the
     * same channel.
     */
    @java.lang.Override
    protected AsyncRecognizeStub build(
        Channel channel, CallOptions callOptions) {
      return new AsyncRecognizeStub(channel, callOptions);
    }

    public void createTask(CreateTaskRequest request,
                           StreamObserver<CreateTaskResponse> responseObserver) {
      // Opens a fresh ClientCall for each request, using this stub's current CallOptions.
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getCreateTaskMethod(), getCallOptions()), request, responseObserver);
    }

    public void taskInquiry(TaskInquiryRequest request,
                            StreamObserver<TaskInquiryResponse> responseObserver) {
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getTaskInquiryMethod(), getCallOptions()), request, responseObserver);
    }

    public void closeTask(CloseTaskRequest request,
                          StreamObserver<CloseTaskResponse> responseObserver) {
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getCloseTaskMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * Blocking stub: each call waits on the calling thread for the single response and throws
   * StatusRuntimeException on failure.
   */
  public static final class AsyncRecognizeBlockingStub extends io.grpc.stub.AbstractBlockingStub<AsyncRecognizeBlockingStub> {
    private AsyncRecognizeBlockingStub(
        Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected AsyncRecognizeBlockingStub build(
        Channel channel, CallOptions callOptions) {
      return new AsyncRecognizeBlockingStub(channel, callOptions);
    }

    public CreateTaskResponse createTask(CreateTaskRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getCreateTaskMethod(), getCallOptions(), request);
    }

    public TaskInquiryResponse taskInquiry(TaskInquiryRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getTaskInquiryMethod(), getCallOptions(), request);
    }

    public CloseTaskResponse closeTask(CloseTaskRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getCloseTaskMethod(), getCallOptions(), request);
    }
  }

  /**
   * Future stub: each call returns a ListenableFuture that completes with the response or fails
   * with the call's status.
   */
  public static final class AsyncRecognizeFutureStub extends io.grpc.stub.AbstractFutureStub<AsyncRecognizeFutureStub> {
    private AsyncRecognizeFutureStub(
        Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected AsyncRecognizeFutureStub build(
        Channel channel, CallOptions callOptions) {
      return new AsyncRecognizeFutureStub(channel, callOptions);
    }

    public ListenableFuture<CreateTaskResponse> createTask(
        CreateTaskRequest request) {
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getCreateTaskMethod(), getCallOptions()), request);
    }

    public ListenableFuture<TaskInquiryResponse> taskInquiry(
        TaskInquiryRequest request) {
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getTaskInquiryMethod(), getCallOptions()), request);
    }

    public ListenableFuture<CloseTaskResponse> closeTask(
        CloseTaskRequest request) {
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getCloseTaskMethod(), getCallOptions()), request);
    }
  }

  /**
   * Dispatch ids. Each must be unique and match exactly one case in MethodHandlers.invoke; for
   * example, 1 routes to taskInquiry.
   */
  private static final int METHODID_CREATE_TASK = 0;
  private static final int METHODID_TASK_INQUIRY = 1;
  private static final int METHODID_CLOSE_TASK = 2;

  /**
   * Implements all four server call shapes, but bindService registers only unary calls. The
   * streaming invoke has no cases, so it throws for any id.
   */
  private static final class MethodHandlers<Req, Resp> implements
      ServerCalls.UnaryMethod<Req, Resp>,
      ServerCalls.ServerStreamingMethod<Req, Resp>,
      ServerCalls.ClientStreamingMethod<Req, Resp>,
      ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final AsyncRecognizeImplBase serviceImpl;
    private final int methodId;

    MethodHandlers(AsyncRecognizeImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, StreamObserver<Resp> responseObserver) {
      // The casts are unchecked. They hold because bindService pairs each id with the descriptor
      // of the same request and response types.
      switch (methodId) {
        case METHODID_CREATE_TASK:
          serviceImpl.createTask((CreateTaskRequest) request,
              (StreamObserver<CreateTaskResponse>) responseObserver);
          break;
        case METHODID_TASK_INQUIRY:
          serviceImpl.taskInquiry((TaskInquiryRequest) request,
              (StreamObserver<TaskInquiryResponse>) responseObserver);
          break;
        case METHODID_CLOSE_TASK:
          serviceImpl.closeTask((CloseTaskRequest) request,
              (StreamObserver<CloseTaskResponse>) responseObserver);
          break;
        default:
          // Reached only for an id outside 0..2, and bindService never passes one.
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public StreamObserver<Req> invoke(
        StreamObserver<Resp> responseObserver) {
      // This service has no streaming methods, so every id falls to the default and throws.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Lazily built descriptor that lists all three methods. It is volatile for the same
   * double-checked locking used by the method descriptors.
   */
  private static volatile ServiceDescriptor serviceDescriptor;

  public static ServiceDescriptor getServiceDescriptor() {
    ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (AsyncRecognizeGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // Calls the three method getters, which take the same class lock. Java monitors are
          // reentrant, so this nested locking does not block.
          serviceDescriptor = result = ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getCreateTaskMethod())
              .addMethod(getTaskInquiryMethod())
              .addMethod(getCloseTaskMethod())
              .build();
        }
      }
    }
    return result;
  }
}
