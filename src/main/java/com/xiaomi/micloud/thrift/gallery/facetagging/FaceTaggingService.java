/*
 * Defines four remote calls over Apache Thrift. Two do face tagging and two do image tagging, each
 * fed either raw image bytes or a GalleryOriginDataInfo, and the face variants also take an int
 * doType. Iface and AsyncIface give the blocking and callback shapes of these calls. Client and
 * the AsyncClient call objects write a CALL message that wraps an _args struct, then read back a
 * reply that wraps a _result struct. Processor reads those same messages on the serving side, runs
 * the matching Iface method and writes the reply. The _args and _result structs hold each call's
 * fields and do their own wire encoding through read and write.
 */
package com.xiaomi.micloud.thrift.gallery.facetagging;

import com.xiaomi.micloud.thrift.gallery.storm.GalleryOriginDataInfo;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolFactory;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no state of its own: every member is a nested type, so the outer class only groups the
 * clients, the processor and the per-call message structs under one name.
 */
public class FaceTaggingService {

  /**
   * Blocking form of the four calls. Processor invokes an implementation of it for each decoded
   * request, and Client implements it by sending the request over the wire and waiting for the
   * matching reply.
   */
  public interface Iface {

    /**
     * The image bytes travel as field 1 of runFaceTaggingWithImage_args. doType travels as field 2
     * as a plain i32 and is handed to the implementation unchanged.
     */
    public FaceTaggingResult runFaceTaggingWithImage(ByteBuffer image, int doType) throws org.apache.thrift.TException;

    /**
     * Produces the same FaceTaggingResult as the image form, but the input is a
     * GalleryOriginDataInfo struct sent as field 1 instead of raw bytes, with doType again as
     * field 2.
     */
    public FaceTaggingResult runFaceTaggingWithDownloadInfo(GalleryOriginDataInfo galleryOriginDataInfo, int doType) throws org.apache.thrift.TException;

    /**
     * Image tagging takes no doType; its argument struct has the image as its only field, and the
     * reply carries an ImageTaggingResult.
     */
    public ImageTaggingResult runImageTaggingWithImage(ByteBuffer image) throws org.apache.thrift.TException;

    /**
     * Same ImageTaggingResult as the byte form, with the input described by a
     * GalleryOriginDataInfo struct in field 1.
     */
    public ImageTaggingResult runImageTaggingWithDownloadInfo(GalleryOriginDataInfo galleryOriginDataInfo) throws org.apache.thrift.TException;

  }

  /**
   * Callback form of the same four calls. Each method returns as soon as the call is queued, and
   * the handler later receives the call object itself; the decoded value comes from that object's
   * getResult().
   */
  public interface AsyncIface {

    public void runFaceTaggingWithImage(ByteBuffer image, int doType, org.apache.thrift.async.AsyncMethodCallback<AsyncClient.runFaceTaggingWithImage_call> resultHandler) throws org.apache.thrift.TException;

    public void runFaceTaggingWithDownloadInfo(GalleryOriginDataInfo galleryOriginDataInfo, int doType, org.apache.thrift.async.AsyncMethodCallback<AsyncClient.runFaceTaggingWithDownloadInfo_call> resultHandler) throws org.apache.thrift.TException;

    public void runImageTaggingWithImage(ByteBuffer image, org.apache.thrift.async.AsyncMethodCallback<AsyncClient.runImageTaggingWithImage_call> resultHandler) throws org.apache.thrift.TException;

    public void runImageTaggingWithDownloadInfo(GalleryOriginDataInfo galleryOriginDataInfo, org.apache.thrift.async.AsyncMethodCallback<AsyncClient.runImageTaggingWithDownloadInfo_call> resultHandler) throws org.apache.thrift.TException;

  }

  /**
   * Blocking client over an input and an output protocol. Each call is a send_ step that writes
   * and flushes the request, then a recv_ step that reads the reply from iprot_. Calls on one
   * instance must not overlap, because recv_ checks the reply only against the most recent seqid_.
   */
  public static class Client implements Iface, org.apache.thrift.TServiceClient {
    /**
     * Stateless maker of Clients, so one Factory can be shared to build clients for any number of
     * protocol pairs.
     */
    public static class Factory {
      public Factory() {}
      public Client getClient(TProtocol prot) {
        return new Client(prot);
      }
      /**
       * Use this form when requests and replies go through different protocol objects, for example
       * separate input and output transports.
       */
      public Client getClient(TProtocol iprot, TProtocol oprot) {
        return new Client(iprot, oprot);
      }
    }

    public Client(TProtocol prot)
    {
      // Reading and writing share the one protocol object, so requests and replies travel over the
      // same transport.
      this(prot, prot);
    }

    public Client(TProtocol iprot, TProtocol oprot)
    {
      iprot_ = iprot;
      oprot_ = oprot;
    }

    /**
     * Replies are read from iprot_ and requests are written to oprot_. They may be the same
     * object, as the one-argument constructor arranges.
     */
    protected TProtocol iprot_;
    protected TProtocol oprot_;

    /**
     * Sequence number of the last request sent. It starts at 0 and each send_ pre-increments it,
     * so the first call goes out with 1. After 2147483647 the increment wraps to a negative
     * number, and matching still works because the reply echoes whatever int was sent.
     */
    protected int seqid_;

    public TProtocol getInputProtocol()
    {
      return this.iprot_;
    }

    public TProtocol getOutputProtocol()
    {
      return this.oprot_;
    }

    /**
     * Blocking round trip: send_ then recv_. A server-side TApplicationException, a sequence
     * mismatch or a reply without success all reach the caller as exceptions rather than as a null
     * result.
     */
    public FaceTaggingResult runFaceTaggingWithImage(ByteBuffer image, int doType) throws org.apache.thrift.TException
    {
      send_runFaceTaggingWithImage(image, doType);
      return recv_runFaceTaggingWithImage();
    }

    public void send_runFaceTaggingWithImage(ByteBuffer image, int doType) throws org.apache.thrift.TException
    {
      // seqid_ is pre-incremented before the header is written, so the header and the later recv_
      // check use the same number. The name must equal a key in Processor.processMap_, or the
      // server answers with UNKNOWN_METHOD.
      oprot_.writeMessageBegin(new TMessage("runFaceTaggingWithImage", TMessageType.CALL, ++seqid_));
      runFaceTaggingWithImage_args args = new runFaceTaggingWithImage_args();
      args.setImage(image);
      // setDoType also marks the field as set, though args.write sends doType in either case.
      args.setDoType(doType);
      args.write(oprot_);
      oprot_.writeMessageEnd();
      // Flushing pushes any buffered request bytes out before recv_ starts waiting on iprot_ for
      // the answer.
      oprot_.getTransport().flush();
    }

    /**
     * Declares no checked exception, yet a TException can still leave it: the catch passes every
     * Throwable to rethrow, which throws it unchanged, so callers see the original type.
     */
    public FaceTaggingResult recv_runFaceTaggingWithImage()
    {
      try {
        // The header gives the message type and the sequence number, which decide between the
        // error branch, the mismatch check and normal decoding.
        TMessage msg = iprot_.readMessageBegin();
        if (msg.type == TMessageType.EXCEPTION) {
          org.apache.thrift.TApplicationException x = org.apache.thrift.TApplicationException.read(iprot_);
          // readMessageEnd() runs before the throw so the error path ends the message with the same step as the
          // normal path after result.read.
          iprot_.readMessageEnd();
          throw x;
        }
        // Rejects a reply whose number differs from the last one sent. Example: send A goes out
        // with 1 and send B with 2; recv for A then reads a reply numbered 1, which is not 2, and
        // throws BAD_SEQUENCE_ID.
        if (msg.seqid != seqid_) {
          throw new org.apache.thrift.TApplicationException(org.apache.thrift.TApplicationException.BAD_SEQUENCE_ID, "runFaceTaggingWithImage failed: out of sequence response");
        }
        runFaceTaggingWithImage_result result = new runFaceTaggingWithImage_result();
        result.read(iprot_);
        iprot_.readMessageEnd();
        // success is unset when the server's Iface returned null, because the result's write then
        // leaves out field 0. The client throws MISSING_RESULT in that case instead of returning
        // null.
        if (result.isSetSuccess()) {
          return result.success;
        }
        throw new org.apache.thrift.TApplicationException(org.apache.thrift.TApplicationException.MISSING_RESULT, "runFaceTaggingWithImage failed: unknown result");
      } catch (Throwable t) {
        // Every failure, checked or not, is rethrown as the same object; nothing is wrapped and
        // nothing is lost.
        throw rethrow(t);
      }
    }

    /**
     * Same send-then-receive pairing as runFaceTaggingWithImage, with the GalleryOriginDataInfo
     * struct in place of raw bytes.
     */
    public FaceTaggingResult runFaceTaggingWithDownloadInfo(GalleryOriginDataInfo galleryOriginDataInfo, int doType) throws org.apache.thrift.TException
    {
      send_runFaceTaggingWithDownloadInfo(galleryOriginDataInfo, doType);
      return recv_runFaceTaggingWithDownloadInfo();
    }

    public void send_runFaceTaggingWithDownloadInfo(GalleryOriginDataInfo galleryOriginDataInfo, int doType) throws org.apache.thrift.TException
    {
      // The method name in this header is the key Processor uses to pick
      // runFaceTaggingWithDownloadInfo; a spelling change on one side only gives an UNKNOWN_METHOD
      // reply.
      oprot_.writeMessageBegin(new TMessage("runFaceTaggingWithDownloadInfo", TMessageType.CALL, ++seqid_));
      runFaceTaggingWithDownloadInfo_args args = new runFaceTaggingWithDownloadInfo_args();
      // The struct reference is stored as given and serialized by args.write through the struct's
      // own write method.
      args.setGalleryOriginDataInfo(galleryOriginDataInfo);
      args.setDoType(doType);
      args.write(oprot_);
      oprot_.writeMessageEnd();
      oprot_.getTransport().flush();
    }

    /**
     * Same decoding steps as recv_runFaceTaggingWithImage; the body is read into a
     * runFaceTaggingWithDownloadInfo_result, whose success field is a FaceTaggingResult.
     */
    public FaceTaggingResult recv_runFaceTaggingWithDownloadInfo()
    {
      try {
        TMessage msg = iprot_.readMessageBegin();
        if (msg.type == TMessageType.EXCEPTION) {
          // The error payload is decoded with TApplicationException.read, so its type code and
          // message come from the server.
          org.apache.thrift.TApplicationException x = org.apache.thrift.TApplicationException.read(iprot_);
          iprot_.readMessageEnd();
          throw x;
        }
        // Only an exact match with the most recent seqid_ is accepted; any earlier or later number
        // fails the call.
        if (msg.seqid != seqid_) {
          throw new org.apache.thrift.TApplicationException(org.apache.thrift.TApplicationException.BAD_SEQUENCE_ID, "runFaceTaggingWithDownloadInfo failed: out of sequence response");
        }
        runFaceTaggingWithDownloadInfo_result result = new runFaceTaggingWithDownloadInfo_result();
        result.read(iprot_);
        iprot_.readMessageEnd();
        // A reply that decoded without field 0 falls through to MISSING_RESULT.
        if (result.isSetSuccess()) {
          return result.success;
        }
        throw new org.apache.thrift.TApplicationException(org.apache.thrift.TApplicationException.MISSING_RESULT, "runFaceTaggingWithDownloadInfo failed: unknown result");
      } catch (Throwable t) {
        throw rethrow(t);
      }
    }

    /**
     * Blocking image-tagging call; it returns an ImageTaggingResult or throws, and never returns
     * null.
     */
    public ImageTaggingResult runImageTaggingWithImage(ByteBuffer image) throws org.apache.thrift.TException
    {
      send_runImageTaggingWithImage(image);
      return recv_runImageTaggingWithImage();
    }

    public void send_runImageTaggingWithImage(ByteBuffer image) throws org.apache.thrift.TException
    {
      // Same numbering rule as the other send_ methods: seqid_ grows by one per request, shared
      // across all four methods of this Client.
      oprot_.writeMessageBegin(new TMessage("runImageTaggingWithImage", TMessageType.CALL, ++seqid_));
      runImageTaggingWithImage_args args = new runImageTaggingWithImage_args();
      args.setImage(image);
      // Only the image field is written, since this call's argument struct has no doType.
      args.write(oprot_);
      oprot_.writeMessageEnd();
      oprot_.getTransport().flush();
    }

    /**
     * Decodes into runImageTaggingWithImage_result. The steps match the other recv_ methods:
     * exception check, sequence check, body, end of message, then the success check.
     */
    public ImageTaggingResult recv_runImageTaggingWithImage()
    {
      try {
        TMessage msg = iprot_.readMessageBegin();
        if (msg.type == TMessageType.EXCEPTION) {
          org.apache.thrift.TApplicationException x = org.apache.thrift.TApplicationException.read(iprot_);
          iprot_.readMessageEnd();
          throw x;
        }
        // A reply left over from an earlier call on this Client fails here, because seqid_ already
        // holds the newer number.
        if (msg.seqid != seqid_) {
          throw new org.apache.thrift.TApplicationException(org.apache.thrift.TApplicationException.BAD_SEQUENCE_ID, "runImageTaggingWithImage failed: out of sequence response");
        }
        runImageTaggingWithImage_result result = new runImageTaggingWithImage_result();
        result.read(iprot_);
        iprot_.readMessageEnd();
        // Returns the ImageTaggingResult as decoded; no copy is made.
        if (result.isSetSuccess()) {
          return result.success;
        }
        throw new org.apache.thrift.TApplicationException(org.apache.thrift.TApplicationException.MISSING_RESULT, "runImageTaggingWithImage failed: unknown result");
      } catch (Throwable t) {
        throw rethrow(t);
      }
    }

    /**
     * Blocking image-tagging call driven by a GalleryOriginDataInfo instead of bytes.
     */
    public ImageTaggingResult runImageTaggingWithDownloadInfo(GalleryOriginDataInfo galleryOriginDataInfo) throws org.apache.thrift.TException
    {
      send_runImageTaggingWithDownloadInfo(galleryOriginDataInfo);
      return recv_runImageTaggingWithDownloadInfo();
    }

    public void send_runImageTaggingWithDownloadInfo(GalleryOriginDataInfo galleryOriginDataInfo) throws org.apache.thrift.TException
    {
      oprot_.writeMessageBegin(new TMessage("runImageTaggingWithDownloadInfo", TMessageType.CALL, ++seqid_));
      runImageTaggingWithDownloadInfo_args args = new runImageTaggingWithDownloadInfo_args();
      // Nothing is checked on the argument; a null struct is simply left out of the written
      // message, because the args write skips null fields.
      args.setGalleryOriginDataInfo(galleryOriginDataInfo);
      args.write(oprot_);
      oprot_.writeMessageEnd();
      oprot_.getTransport().flush();
    }

    /**
     * Last of the four blocking receivers, with the same steps and error codes as the others.
     */
    public ImageTaggingResult recv_runImageTaggingWithDownloadInfo()
    {
      try {
        TMessage msg = iprot_.readMessageBegin();
        if (msg.type == TMessageType.EXCEPTION) {
          org.apache.thrift.TApplicationException x = org.apache.thrift.TApplicationException.read(iprot_);
          iprot_.readMessageEnd();
          throw x;
        }
        if (msg.seqid != seqid_) {
          throw new org.apache.thrift.TApplicationException(org.apache.thrift.TApplicationException.BAD_SEQUENCE_ID, "runImageTaggingWithDownloadInfo failed: out of sequence response");
        }
        runImageTaggingWithDownloadInfo_result result = new runImageTaggingWithDownloadInfo_result();
        result.read(iprot_);
        iprot_.readMessageEnd();
        // A reply whose field 0 had a type code other than 12 was skipped during decoding, so it
        // also ends in MISSING_RESULT.
        if (result.isSetSuccess()) {
          return result.success;
        }
        throw new org.apache.thrift.TApplicationException(org.apache.thrift.TApplicationException.MISSING_RESULT, "runImageTaggingWithDownloadInfo failed: unknown result");
      } catch (Throwable t) {
        throw rethrow(t);
      }
    }

    /**
     * The cast of t to the type variable T is unchecked and erased, so the throw compiles without
     * a throws clause and throws t as it is. The declared RuntimeException is never returned; it
     * only lets callers write throw rethrow(t) so the compiler sees the branch end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
      throw (T) t;
    }
  }
  /**
   * Non-blocking client. Each method builds a call object that holds its arguments and hands it to
   * the TAsyncClientManager, which writes the request, reads the reply frame and then invokes the
   * handler.
   */
  public static class AsyncClient extends org.apache.thrift.async.TAsyncClient implements AsyncIface {
    /**
     * Holds the arguments of one pending runFaceTaggingWithImage call until the manager asks for
     * them through write_args.
     */
    public static class runFaceTaggingWithImage_call extends org.apache.thrift.async.TAsyncMethodCall {
      private ByteBuffer image;
      private int doType;
      public runFaceTaggingWithImage_call(ByteBuffer image, int doType, org.apache.thrift.async.AsyncMethodCallback<runFaceTaggingWithImage_call> resultHandler, org.apache.thrift.async.TAsyncClient client, TProtocolFactory protocolFactory, org.apache.thrift.transport.TNonblockingTransport transport) {
        // false marks the call as one that waits for a reply, so the manager reads a response
        // frame before completing it.
        super(client, protocolFactory, transport, resultHandler, false);
        this.image = image;
        this.doType = doType;
      }

      public void write_args(TProtocol prot) throws org.apache.thrift.TException {
        // Writes sequence number 0 instead of a counter. getResult decodes with a new Client whose
        // seqid_ is 0, so its check passes only for a reply numbered 0, which Processor provides
        // by echoing the request's number.
        prot.writeMessageBegin(new TMessage("runFaceTaggingWithImage", TMessageType.CALL, 0));
        runFaceTaggingWithImage_args args = new runFaceTaggingWithImage_args();
        args.setImage(image);
        args.setDoType(doType);
        args.write(prot);
        prot.writeMessageEnd();
      }

      public FaceTaggingResult getResult() {
        // The result can be read only after the manager has read the whole response; calling
        // earlier throws IllegalStateException.
        if (getState() != org.apache.thrift.async.TAsyncMethodCall.State.RESPONSE_READ) {
          throw new IllegalStateException("Method call not finished!");
        }
        // The reply frame is already in memory, so it is wrapped in a TMemoryInputTransport and
        // decoded with a protocol from the client's factory, without touching the network again.
        org.apache.thrift.transport.TMemoryInputTransport memoryTransport = new org.apache.thrift.transport.TMemoryInputTransport(getFrameBuffer().array());
        TProtocol prot = client.getProtocolFactory().getProtocol(memoryTransport);
        // Reuses the blocking receive logic, so exception replies, sequence mismatches and missing
        // results surface from getResult exactly as they would from Client.
        return (new Client(prot)).recv_runFaceTaggingWithImage();
      }
    }

    /**
     * Pending-call holder for runFaceTaggingWithDownloadInfo; it keeps the struct reference and
     * doType until the manager writes them.
     */
    public static class runFaceTaggingWithDownloadInfo_call extends org.apache.thrift.async.TAsyncMethodCall {
      private GalleryOriginDataInfo galleryOriginDataInfo;
      private int doType;
      public runFaceTaggingWithDownloadInfo_call(GalleryOriginDataInfo galleryOriginDataInfo, int doType, org.apache.thrift.async.AsyncMethodCallback<runFaceTaggingWithDownloadInfo_call> resultHandler, org.apache.thrift.async.TAsyncClient client, TProtocolFactory protocolFactory, org.apache.thrift.transport.TNonblockingTransport transport) {
        super(client, protocolFactory, transport, resultHandler, false);
        this.galleryOriginDataInfo = galleryOriginDataInfo;
        this.doType = doType;
      }

      public void write_args(TProtocol prot) throws org.apache.thrift.TException {
        // Like the other call objects, this writes sequence number 0, matching the 0 in the
        // throwaway Client that getResult creates.
        prot.writeMessageBegin(new TMessage("runFaceTaggingWithDownloadInfo", TMessageType.CALL, 0));
        runFaceTaggingWithDownloadInfo_args args = new runFaceTaggingWithDownloadInfo_args();
        args.setGalleryOriginDataInfo(galleryOriginDataInfo);
        args.setDoType(doType);
        args.write(prot);
        prot.writeMessageEnd();
      }

      /**
       * Valid only in the RESPONSE_READ state; the frame is decoded as a
       * runFaceTaggingWithDownloadInfo reply.
       */
      public FaceTaggingResult getResult() {
        if (getState() != org.apache.thrift.async.TAsyncMethodCall.State.RESPONSE_READ) {
          throw new IllegalStateException("Method call not finished!");
        }
        org.apache.thrift.transport.TMemoryInputTransport memoryTransport = new org.apache.thrift.transport.TMemoryInputTransport(getFrameBuffer().array());
        TProtocol prot = client.getProtocolFactory().getProtocol(memoryTransport);
        return (new Client(prot)).recv_runFaceTaggingWithDownloadInfo();
      }
    }

    /**
     * Pending-call holder for runImageTaggingWithImage; only the image buffer is kept.
     */
    public static class runImageTaggingWithImage_call extends org.apache.thrift.async.TAsyncMethodCall {
      private ByteBuffer image;
      public runImageTaggingWithImage_call(ByteBuffer image, org.apache.thrift.async.AsyncMethodCallback<runImageTaggingWithImage_call> resultHandler, org.apache.thrift.async.TAsyncClient client, TProtocolFactory protocolFactory, org.apache.thrift.transport.TNonblockingTransport transport) {
        super(client, protocolFactory, transport, resultHandler, false);
        this.image = image;
      }

      public void write_args(TProtocol prot) throws org.apache.thrift.TException {
        // The buffer is written when the manager calls write_args, not when the call is built, so
        // changes made to it in between go into the request.
        prot.writeMessageBegin(new TMessage("runImageTaggingWithImage", TMessageType.CALL, 0));
        runImageTaggingWithImage_args args = new runImageTaggingWithImage_args();
        args.setImage(image);
        args.write(prot);
        prot.writeMessageEnd();
      }

      /**
       * Decodes the buffered frame into an ImageTaggingResult through the blocking receive path.
       */
      public ImageTaggingResult getResult() {
        if (getState() != org.apache.thrift.async.TAsyncMethodCall.State.RESPONSE_READ) {
          throw new IllegalStateException("Method call not finished!");
        }
        org.apache.thrift.transport.TMemoryInputTransport memoryTransport = new org.apache.thrift.transport.TMemoryInputTransport(getFrameBuffer().array());
        TProtocol prot = client.getProtocolFactory().getProtocol(memoryTransport);
        return (new Client(prot)).recv_runImageTaggingWithImage();
      }
    }

    /**
     * Pending-call holder for runImageTaggingWithDownloadInfo.
     */
    public static class runImageTaggingWithDownloadInfo_call extends org.apache.thrift.async.TAsyncMethodCall {
      private GalleryOriginDataInfo galleryOriginDataInfo;
      public runImageTaggingWithDownloadInfo_call(GalleryOriginDataInfo galleryOriginDataInfo, org.apache.thrift.async.AsyncMethodCallback<runImageTaggingWithDownloadInfo_call> resultHandler, org.apache.thrift.async.TAsyncClient client, TProtocolFactory protocolFactory, org.apache.thrift.transport.TNonblockingTransport transport) {
        super(client, protocolFactory, transport, resultHandler, false);
        this.galleryOriginDataInfo = galleryOriginDataInfo;
      }

      /**
       * Writes a CALL message numbered 0 that carries the struct as field 1.
       */
      public void write_args(TProtocol prot) throws org.apache.thrift.TException {
        prot.writeMessageBegin(new TMessage("runImageTaggingWithDownloadInfo", TMessageType.CALL, 0));
        runImageTaggingWithDownloadInfo_args args = new runImageTaggingWithDownloadInfo_args();
        args.setGalleryOriginDataInfo(galleryOriginDataInfo);
        args.write(prot);
        prot.writeMessageEnd();
      }

      /**
       * Same state check and in-memory decoding as the other call objects, ending in
       * recv_runImageTaggingWithDownloadInfo.
       */
      public ImageTaggingResult getResult() {
        if (getState() != org.apache.thrift.async.TAsyncMethodCall.State.RESPONSE_READ) {
          throw new IllegalStateException("Method call not finished!");
        }
        org.apache.thrift.transport.TMemoryInputTransport memoryTransport = new org.apache.thrift.transport.TMemoryInputTransport(getFrameBuffer().array());
        TProtocol prot = client.getProtocolFactory().getProtocol(memoryTransport);
        return (new Client(prot)).recv_runImageTaggingWithDownloadInfo();
      }
    }

    /**
     * Binds one manager and one protocol factory, so every transport passed to getAsyncClient
     * yields a client that shares them.
     */
    public static class Factory {
      private org.apache.thrift.async.TAsyncClientManager clientManager;
      private TProtocolFactory protocolFactory;
      public Factory(org.apache.thrift.async.TAsyncClientManager clientManager, TProtocolFactory protocolFactory) {
        this.clientManager = clientManager;
        this.protocolFactory = protocolFactory;
      }
      /**
       * Each call returns a new AsyncClient for the given non-blocking transport.
       */
      public org.apache.thrift.async.TAsyncClient getAsyncClient(org.apache.thrift.transport.TNonblockingTransport transport) {
        return new AsyncClient(protocolFactory, clientManager, transport);
      }
    }

    /**
     * Create an instance of AsyncClient which will be used to communicate with the server.
     */
    public AsyncClient(TProtocolFactory protocolFactory, org.apache.thrift.async.TAsyncClientManager clientManager, org.apache.thrift.transport.TNonblockingTransport transport) {
      // protocolFactory, manager and transport become the inherited fields that the methods below
      // pass to each call object.
      super(protocolFactory, clientManager, transport);
    }

    public void runFaceTaggingWithImage(ByteBuffer image, int doType, org.apache.thrift.async.AsyncMethodCallback<runFaceTaggingWithImage_call> resultHandler) throws org.apache.thrift.TException {
      // checkReady, inherited from TAsyncClient, must pass before the call is queued; it refuses
      // to start a call when this client cannot take one.
      checkReady();
      runFaceTaggingWithImage_call method_call = new runFaceTaggingWithImage_call(image, doType, resultHandler, this, protocolFactory, transport);
      // manager.call hands the call to the manager, which does the writing and reading; this
      // method returns before any reply exists.
      manager.call(method_call);
    }

    public void runFaceTaggingWithDownloadInfo(GalleryOriginDataInfo galleryOriginDataInfo, int doType, org.apache.thrift.async.AsyncMethodCallback<runFaceTaggingWithDownloadInfo_call> resultHandler) throws org.apache.thrift.TException {
      // Same guard as the other methods, applied before the call object is built.
      checkReady();
      runFaceTaggingWithDownloadInfo_call method_call = new runFaceTaggingWithDownloadInfo_call(galleryOriginDataInfo, doType, resultHandler, this, protocolFactory, transport);
      // The handler receives the runFaceTaggingWithDownloadInfo_call and gets the
      // FaceTaggingResult from its getResult().
      manager.call(method_call);
    }

    public void runImageTaggingWithImage(ByteBuffer image, org.apache.thrift.async.AsyncMethodCallback<runImageTaggingWithImage_call> resultHandler) throws org.apache.thrift.TException {
      // The guard runs first, so a refused call never reaches the manager.
      checkReady();
      runImageTaggingWithImage_call method_call = new runImageTaggingWithImage_call(image, resultHandler, this, protocolFactory, transport);
      // Queued like the others; the reply is decoded only when getResult is called.
      manager.call(method_call);
    }

    public void runImageTaggingWithDownloadInfo(GalleryOriginDataInfo galleryOriginDataInfo, org.apache.thrift.async.AsyncMethodCallback<runImageTaggingWithDownloadInfo_call> resultHandler) throws org.apache.thrift.TException {
      // Same guard-then-queue order as the three methods above.
      checkReady();
      runImageTaggingWithDownloadInfo_call method_call = new runImageTaggingWithDownloadInfo_call(galleryOriginDataInfo, resultHandler, this, protocolFactory, transport);
      manager.call(method_call);
    }

  }

  /**
   * Serving side. Each message name maps to a ProcessFunction that reads that call's _args struct,
   * calls iface_ and writes a REPLY carrying the request's sequence number.
   */
  public static class Processor {
    private static final Logger _LOGGER = LoggerFactory.getLogger(Processor.class.getName());
    private Iface iface_;
    /**
     * Keys are the exact names that clients write in message headers; a name missing here gets an
     * UNKNOWN_METHOD reply. The constructor fills the map once.
     */
    protected final HashMap<String,ProcessFunction> processMap_ = new HashMap<String,ProcessFunction>();
    public Processor(Iface iface)
    {
      iface_ = iface;
      // All four handlers share iface_, since they are inner classes of this Processor.
      processMap_.put("runFaceTaggingWithImage", new runFaceTaggingWithImage());
      processMap_.put("runFaceTaggingWithDownloadInfo", new runFaceTaggingWithDownloadInfo());
      processMap_.put("runImageTaggingWithImage", new runImageTaggingWithImage());
      processMap_.put("runImageTaggingWithDownloadInfo", new runImageTaggingWithDownloadInfo());
    }

    /**
     * Called after process has read the message header, so each implementation starts at the
     * argument struct and must read it and the message end itself.
     */
    protected static interface ProcessFunction {
      public void process(int seqid, TProtocol iprot, TProtocol oprot) throws org.apache.thrift.TException;
    }

    private class runFaceTaggingWithImage implements ProcessFunction {
      public void process(int seqid, TProtocol iprot, TProtocol oprot) throws org.apache.thrift.TException
      {
        // A fresh args struct per request, so no field value carries over from an earlier call.
        runFaceTaggingWithImage_args args = new runFaceTaggingWithImage_args();
        try {
          // Only a TProtocolException while decoding the arguments becomes a PROTOCOL_ERROR reply;
          // other exceptions leave process without a reply.
          args.read(iprot);
        } catch (org.apache.thrift.protocol.TProtocolException e) {
          // readMessageEnd() runs on this path too before the error reply, matching the step taken after a
          // successful read.
          iprot.readMessageEnd();
          org.apache.thrift.TApplicationException x = new org.apache.thrift.TApplicationException(org.apache.thrift.TApplicationException.PROTOCOL_ERROR, e.getMessage());
          // The error reply reuses the method name and the client's number. The client's recv_
          // reads it as an EXCEPTION message and throws the decoded TApplicationException.
          oprot.writeMessageBegin(new TMessage("runFaceTaggingWithImage", TMessageType.EXCEPTION, seqid));
          x.write(oprot);
          oprot.writeMessageEnd();
          oprot.getTransport().flush();
          return;
        }
        // Closes the request message before any reply is written; the reply uses the output
        // protocol, so the input side must be left at a message boundary.
        iprot.readMessageEnd();

        runFaceTaggingWithImage_result result = new runFaceTaggingWithImage_result();
        // Whatever iface_ returns becomes success. A null return leaves the field unset, so the
        // reply has no field 0 and the client throws MISSING_RESULT. An exception from iface_
        // leaves this method before any reply is written.
        result.success = iface_.runFaceTaggingWithImage(args.image, args.doType);
        // Echoing seqid is what lets the blocking client's sequence check succeed.
        oprot.writeMessageBegin(new TMessage("runFaceTaggingWithImage", TMessageType.REPLY, seqid));
        result.write(oprot);
        oprot.writeMessageEnd();
        // Flushing sends the reply before process returns to the serving loop.
        oprot.getTransport().flush();
      }

    }

    /**
     * Handler for runFaceTaggingWithDownloadInfo; its read, error and reply steps are the same as
     * for the image form.
     */
    private class runFaceTaggingWithDownloadInfo implements ProcessFunction {
      public void process(int seqid, TProtocol iprot, TProtocol oprot) throws org.apache.thrift.TException
      {
        runFaceTaggingWithDownloadInfo_args args = new runFaceTaggingWithDownloadInfo_args();
        try {
          args.read(iprot);
        } catch (org.apache.thrift.protocol.TProtocolException e) {
          // Closes the request message even though its arguments failed to decode, then answers
          // with PROTOCOL_ERROR.
          iprot.readMessageEnd();
          org.apache.thrift.TApplicationException x = new org.apache.thrift.TApplicationException(org.apache.thrift.TApplicationException.PROTOCOL_ERROR, e.getMessage());
          oprot.writeMessageBegin(new TMessage("runFaceTaggingWithDownloadInfo", TMessageType.EXCEPTION, seqid));
          x.write(oprot);
          oprot.writeMessageEnd();
          oprot.getTransport().flush();
          return;
        }
        iprot.readMessageEnd();

        runFaceTaggingWithDownloadInfo_result result = new runFaceTaggingWithDownloadInfo_result();
        // The decoded struct and doType pass straight to iface_. A doType absent from the request
        // arrives as 0.
        result.success = iface_.runFaceTaggingWithDownloadInfo(args.galleryOriginDataInfo, args.doType);
        oprot.writeMessageBegin(new TMessage("runFaceTaggingWithDownloadInfo", TMessageType.REPLY, seqid));
        result.write(oprot);
        oprot.writeMessageEnd();
        oprot.getTransport().flush();
      }

    }

    /**
     * Handler for runImageTaggingWithImage; it has a single argument and no doType.
     */
    private class runImageTaggingWithImage implements ProcessFunction {
      public void process(int seqid, TProtocol iprot, TProtocol oprot) throws org.apache.thrift.TException
      {
        runImageTaggingWithImage_args args = new runImageTaggingWithImage_args();
        try {
          args.read(iprot);
        } catch (org.apache.thrift.protocol.TProtocolException e) {
          // The message is closed on the error path as well, then a PROTOCOL_ERROR reply is
          // written under the same name and number.
          iprot.readMessageEnd();
          org.apache.thrift.TApplicationException x = new org.apache.thrift.TApplicationException(org.apache.thrift.TApplicationException.PROTOCOL_ERROR, e.getMessage());
          oprot.writeMessageBegin(new TMessage("runImageTaggingWithImage", TMessageType.EXCEPTION, seqid));
          x.write(oprot);
          oprot.writeMessageEnd();
          oprot.getTransport().flush();
          return;
        }
        iprot.readMessageEnd();

        runImageTaggingWithImage_result result = new runImageTaggingWithImage_result();
        // If the request had no field 1, args.image is null and that null is what iface_ receives.
        result.success = iface_.runImageTaggingWithImage(args.image);
        oprot.writeMessageBegin(new TMessage("runImageTaggingWithImage", TMessageType.REPLY, seqid));
        result.write(oprot);
        oprot.writeMessageEnd();
        oprot.getTransport().flush();
      }

    }

    /**
     * Handler for runImageTaggingWithDownloadInfo, the last of the four registered in processMap_.
     */
    private class runImageTaggingWithDownloadInfo implements ProcessFunction {
      public void process(int seqid, TProtocol iprot, TProtocol oprot) throws org.apache.thrift.TException
      {
        runImageTaggingWithDownloadInfo_args args = new runImageTaggingWithDownloadInfo_args();
        try {
          args.read(iprot);
        } catch (org.apache.thrift.protocol.TProtocolException e) {
          iprot.readMessageEnd();
          org.apache.thrift.TApplicationException x = new org.apache.thrift.TApplicationException(org.apache.thrift.TApplicationException.PROTOCOL_ERROR, e.getMessage());
          oprot.writeMessageBegin(new TMessage("runImageTaggingWithDownloadInfo", TMessageType.EXCEPTION, seqid));
          x.write(oprot);
          oprot.writeMessageEnd();
          oprot.getTransport().flush();
          return;
        }
        iprot.readMessageEnd();

        runImageTaggingWithDownloadInfo_result result = new runImageTaggingWithDownloadInfo_result();
        // A request without field 1 hands null to iface_, since the args read leaves a missing
        // struct field null.
        result.success = iface_.runImageTaggingWithDownloadInfo(args.galleryOriginDataInfo);
        oprot.writeMessageBegin(new TMessage("runImageTaggingWithDownloadInfo", TMessageType.REPLY, seqid));
        result.write(oprot);
        oprot.writeMessageEnd();
        oprot.getTransport().flush();
      }

    }

    /**
     * Reads one message header, dispatches on its name and returns true on both paths, including
     * after answering an unknown name with an error.
     */
    public boolean process(TProtocol iprot, TProtocol oprot) throws org.apache.thrift.TException
    {
      TMessage msg = iprot.readMessageBegin();
      // Lookup is by exact, case-sensitive name; a miss goes to the error branch below.
      ProcessFunction fn = processMap_.get(msg.name);
      if (fn == null) {
        // The unread argument struct is passed to TProtocolUtil.skip with 12, the type code the descriptors here
        // use for struct values, before readMessageEnd() and the error reply. Every call's arguments are a
        // single struct.
        TProtocolUtil.skip(iprot, TType.STRUCT);
        iprot.readMessageEnd();
        org.apache.thrift.TApplicationException x = new org.apache.thrift.TApplicationException(org.apache.thrift.TApplicationException.UNKNOWN_METHOD, "Invalid method name: '"+msg.name+"'");
        // The error reply echoes msg.name and msg.seqid, so the caller of an unknown method can
        // still match the reply to its request.
        oprot.writeMessageBegin(new TMessage(msg.name, TMessageType.EXCEPTION, msg.seqid));
        x.write(oprot);
        oprot.writeMessageEnd();
        oprot.getTransport().flush();
        return true;
      }
      // The handler takes over from here: it reads the argument struct and the message end, then
      // writes the reply.
      fn.process(msg.seqid, iprot, oprot);
      return true;
    }

  }

  /**
   * Arguments of runFaceTaggingWithImage: image as field 1 (binary) and doType as field 2 (i32).
   * The two clients fill it and write it; Processor reads it and passes its fields to Iface.
   */
  public static class runFaceTaggingWithImage_args implements Serializable, Cloneable, org.apache.thrift.TBase<runFaceTaggingWithImage_args, runFaceTaggingWithImage_args._Fields> {
    private static final TStruct STRUCT_DESC = new TStruct("runFaceTaggingWithImage_args");

    /**
     * Field ids 1 and 2 and their type codes are the wire contract, and read matches on the same
     * ids. A change made here and not in read, or not on the peer, makes the field arrive only to
     * be skipped.
     */
    private static final TField IMAGE_FIELD_DESC = new TField("image", TType.STRING, (short)1);
    private static final TField DO_TYPE_FIELD_DESC = new TField("doType", TType.I32, (short)2);

    /**
     * null stands for unset; no separate flag tracks this field.
     */
    private ByteBuffer image;
    /**
     * An int cannot be null, so whether doType was assigned is kept in __isset_bit_vector.
     */
    private int doType;

    /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
      /**
       * Each constant pairs a wire id with the name used by findByName and the metadata map.
       */
      IMAGE((short)1, "image"),
      DO_TYPE((short)2, "doType");

      /**
       * Filled once in the static block below from every constant, keyed by field name; findByName
       * returns null for any other string.
       */
      private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

      static {
        for (_Fields field : EnumSet.allOf(_Fields.class)) {
          byName.put(field.getFieldName(), field);
        }
      }

      /**
       * Find the _Fields constant that matches fieldId, or null if its not found.
       */
      public static _Fields findByThriftId(int fieldId) {
        // Maps wire ids to constants; any id but 1 or 2 gives null, which callers such as
        // fieldForId pass on.
        switch(fieldId) {
          case 1: // IMAGE
            return IMAGE;
          case 2: // DO_TYPE
            return DO_TYPE;
          default:
            return null;
        }
      }

      /**
       * Find the _Fields constant that matches fieldId, throwing an exception
       * if it is not found.
       */
      public static _Fields findByThriftIdOrThrow(int fieldId) {
        _Fields fields = findByThriftId(fieldId);
        // Example: id 3 is no field here, so findByThriftId gives null and this throws
        // IllegalArgumentException with "Field 3 doesn't exist!".
        if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        return fields;
      }

      /**
       * Find the _Fields constant that matches name, or null if its not found.
       */
      public static _Fields findByName(String name) {
        return byName.get(name);
      }

      private final short _thriftId;
      private final String _fieldName;

      _Fields(short thriftId, String fieldName) {
        _thriftId = thriftId;
        _fieldName = fieldName;
      }

      public short getThriftFieldId() {
        return _thriftId;
      }

      public String getFieldName() {
        return _fieldName;
      }
    }

    // isset id assignments
    private static final int __DOTYPE_ISSET_ID = 0;
    /**
     * Bit 0 records whether doType was assigned. image needs no bit because null marks it unset.
     */
    private BitSet __isset_bit_vector = new BitSet(1);

    /**
     * Unmodifiable once class init ends. It is registered for this class through
     * org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap in the same static block.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    static {
      // An EnumMap keeps entries in constant order, IMAGE then DO_TYPE.
      Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
      tmpMap.put(_Fields.IMAGE, new org.apache.thrift.meta_data.FieldMetaData("image", org.apache.thrift.TFieldRequirementType.DEFAULT, 
          new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
      tmpMap.put(_Fields.DO_TYPE, new org.apache.thrift.meta_data.FieldMetaData("doType", org.apache.thrift.TFieldRequirementType.DEFAULT, 
          new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
      metaDataMap = Collections.unmodifiableMap(tmpMap);
      org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(runFaceTaggingWithImage_args.class, metaDataMap);
    }

    public runFaceTaggingWithImage_args() {
      // Puts doType at 0 with its bit left clear, the same state clear() restores.
      this.doType = 0;
    }

    public runFaceTaggingWithImage_args(
      ByteBuffer image,
      int doType)
    {
      this();
      this.image = image;
      this.doType = doType;
      // The all-fields constructor counts doType as assigned even when the value passed is 0.
      setDoTypeIsSet(true);
    }

    /**
     * The bit vector is copied first so other's set and unset states carry over. doType is copied
     * whether set or not. image goes through org.apache.thrift.TBaseHelper.copyBinary instead of being assigned
     * directly.
     */
    public runFaceTaggingWithImage_args(runFaceTaggingWithImage_args other) {
      __isset_bit_vector.clear();
      __isset_bit_vector.or(other.__isset_bit_vector);
      if (other.isSetImage()) {
        this.image = org.apache.thrift.TBaseHelper.copyBinary(other.image);
      }
      this.doType = other.doType;
    }

    public runFaceTaggingWithImage_args deepCopy() {
      // Delegates to the copy constructor, so the copy gets its own image bytes and the same
      // doType state.
      return new runFaceTaggingWithImage_args(this);
    }

    public void clear() {
      // Returns the struct to its default-constructed state: image null, doType 0 with its bit
      // cleared.
      this.image = null;
      setDoTypeIsSet(false);
      this.doType = 0;
    }

    /**
     * Replaces the stored buffer with what org.apache.thrift.TBaseHelper.rightSize returns before taking array(). A
     * later BufferForImage returns that replacement, not the buffer originally set.
     */
    public byte[] getImage() {
      setImage(org.apache.thrift.TBaseHelper.rightSize(this.image));
      return this.image == null ? null : this.image.array();
    }

    /**
     * Returns the stored buffer as it is, without the resizing that getImage performs.
     */
    public ByteBuffer BufferForImage() {
      return this.image;
    }

    public runFaceTaggingWithImage_args setImage(byte[] image) {
      // ByteBuffer.wrap is backed by the caller's array, so later edits to that array show through
      // image.
      setImage(ByteBuffer.wrap(image));
      return this;
    }

    public runFaceTaggingWithImage_args setImage(ByteBuffer image) {
      // Stores the reference with no copy; the caller and this struct share one buffer.
      this.image = image;
      return this;
    }

    public void unsetImage() {
      // Clearing the reference is the whole of unsetting, since set-ness here is just non-null.
      this.image = null;
    }

    /** Returns true if field image is set (has been assigned a value) and false otherwise */
    public boolean isSetImage() {
      return this.image != null;
    }

    /**
     * Only false has an effect, clearing image; true cannot supply a value, so image stays as it
     * is.
     */
    public void setImageIsSet(boolean value) {
      if (!value) {
        this.image = null;
      }
    }

    public int getDoType() {
      return this.doType;
    }

    public runFaceTaggingWithImage_args setDoType(int doType) {
      // Assigning always marks the field as set, including for 0.
      this.doType = doType;
      setDoTypeIsSet(true);
      return this;
    }

    public void unsetDoType() {
      // Clears only the bit; the int keeps its value and write still sends it. Example: after
      // setDoType(5) then unsetDoType(), isSetDoType() is false, getDoType() is 5 and field 2 on
      // the wire carries 5.
      __isset_bit_vector.clear(__DOTYPE_ISSET_ID);
    }

    /** Returns true if field doType is set (has been assigned a value) and false otherwise */
    public boolean isSetDoType() {
      return __isset_bit_vector.get(__DOTYPE_ISSET_ID);
    }

    public void setDoTypeIsSet(boolean value) {
      __isset_bit_vector.set(__DOTYPE_ISSET_ID, value);
    }

    public void setFieldValue(_Fields field, Object value) {
      // A null value unsets the field; otherwise the value is cast, so IMAGE takes a ByteBuffer
      // and DO_TYPE an Integer, and any other type throws ClassCastException.
      switch (field) {
      case IMAGE:
        if (value == null) {
          unsetImage();
        } else {
          setImage((ByteBuffer)value);
        }
        break;

      case DO_TYPE:
        if (value == null) {
          unsetDoType();
        } else {
          setDoType((Integer)value);
        }
        break;

      }
    }

    public Object getFieldValue(_Fields field) {
      switch (field) {
      case IMAGE:
        // Goes through getImage, so reading this field also swaps the stored buffer and returns a
        // byte array, or null when unset.
        return getImage();

      case DO_TYPE:
        // Boxes doType whether or not its bit is set, so an unset field reads back as its current
        // int.
        return new Integer(getDoType());

      }
      throw new IllegalStateException();
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    public boolean isSet(_Fields field) {
      // A null field is rejected before the switch, so the switch never sees null.
      if (field == null) {
        throw new IllegalArgumentException();
      }

      switch (field) {
      case IMAGE:
        return isSetImage();
      case DO_TYPE:
        return isSetDoType();
      }
      throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object that) {
      // Any object of another class, null included, is unequal; matches go to the typed overload.
      if (that == null)
        return false;
      if (that instanceof runFaceTaggingWithImage_args)
        return this.equals((runFaceTaggingWithImage_args)that);
      return false;
    }

    public boolean equals(runFaceTaggingWithImage_args that) {
      if (that == null)
        return false;

      boolean this_present_image = this.isSetImage();
      boolean that_present_image = that.isSetImage();
      // When only one side has image they differ; when neither has it, the image check passes.
      if (this_present_image || that_present_image) {
        if (!(this_present_image && that_present_image))
          return false;
        // ByteBuffer.equals compares the remaining bytes, not positions or capacity, so two
        // buffers over the same bytes count as equal.
        if (!this.image.equals(that.image))
          return false;
      }

      // doType is compared by value alone, so an unset doType of 0 equals a set doType of 0.
      if (this.doType != that.doType)
        return false;

      return true;
    }

    @Override
    public int hashCode() {
      return 0;
    }

    public int compareTo(runFaceTaggingWithImage_args other) {
      // Objects of different classes are ordered by class name before any field is looked at.
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }

      int lastComparison = 0;
      runFaceTaggingWithImage_args typedOther = (runFaceTaggingWithImage_args)other;

      // Set-ness is compared before values. Boolean false sorts before true, so an instance
      // without image orders before one with it; values are compared only when both have the
      // field.
      lastComparison = Boolean.valueOf(isSetImage()).compareTo(typedOther.isSetImage());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetImage()) {
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.image, typedOther.image);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      // doType is ordered first by its bit, then by value. Example: unset with 7 sorts before set
      // with 0.
      lastComparison = Boolean.valueOf(isSetDoType()).compareTo(typedOther.isSetDoType());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetDoType()) {
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.doType, typedOther.doType);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      return 0;
    }

    public _Fields fieldForId(int fieldId) {
      // Returns null for any id other than 1 or 2, like findByThriftId.
      return _Fields.findByThriftId(fieldId);
    }

    /**
     * Reads fields until the stop marker with type code 0. An unknown id, or a known id with an
     * unexpected type code, goes to TProtocolUtil.skip and reading continues. Fields never seen keep their
     * defaults: image null, doType 0 and unset.
     */
    public void read(TProtocol iprot) throws org.apache.thrift.TException {
      TField fieldInfo;
      iprot.readStructBegin();
      while (true)
      {
        fieldInfo = iprot.readFieldBegin();
        // Type code 0 ends the struct; ids are only examined for the fields before it.
        if (fieldInfo.type == TType.STOP) { 
          break;
        }
        switch (fieldInfo.id) {
          case 1: // IMAGE
            if (fieldInfo.type == TType.STRING) {
              // Reading the same id twice keeps the later value, since each read replaces the
              // buffer.
              this.image = iprot.readBinary();
            } else { 
              TProtocolUtil.skip(iprot, fieldInfo.type);
            }
            break;
          case 2: // DO_TYPE
            if (fieldInfo.type == TType.I32) {
              this.doType = iprot.readI32();
              // A decoded doType is marked set even when its value is 0, unlike a field that never
              // arrived.
              setDoTypeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, fieldInfo.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, fieldInfo.type);
        }
        // readFieldEnd() runs after every field, whether it was read or passed to TProtocolUtil.skip.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      // validate has no checks here, so any mix of present and absent fields is accepted after
      // reading.
      validate();
    }

    public void write(TProtocol oprot) throws org.apache.thrift.TException {
      // validate runs before anything is written; it is empty, so it never stops a write.
      validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // image is written only when non-null, but doType below goes out every time, so a receiver
      // always sees field 2, as 0 if it was never assigned.
      if (this.image != null) {
        oprot.writeFieldBegin(IMAGE_FIELD_DESC);
        oprot.writeBinary(this.image);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldBegin(DO_TYPE_FIELD_DESC);
      oprot.writeI32(this.doType);
      oprot.writeFieldEnd();
      // The stop marker ends the struct; the reader on the other side loops until it sees it.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder("runFaceTaggingWithImage_args(");

      sb.append("image:");
      if (this.image == null) {
        sb.append("null");
      } else {
        // The buffer's bytes are rendered by TBaseHelper.toString, not by the buffer's own
        // toString.
        org.apache.thrift.TBaseHelper.toString(this.image, sb);
      }
      sb.append(", ");
      sb.append("doType:");
      // The int is printed whether or not its bit is set.
      sb.append(this.doType);
      sb.append(")");
      return sb.toString();
    }

    public void validate() {
    }

  }

  /**
   * Reply body for runFaceTaggingWithImage: a single FaceTaggingResult in field 0 named success.
   * Processor fills it from Iface and writes it; recv_runFaceTaggingWithImage reads it and returns
   * success, or throws MISSING_RESULT when it is absent.
   */
  public static class runFaceTaggingWithImage_result implements Serializable, Cloneable, org.apache.thrift.TBase<runFaceTaggingWithImage_result, runFaceTaggingWithImage_result._Fields> {
    private static final TStruct STRUCT_DESC = new TStruct("runFaceTaggingWithImage_result");

    /**
     * Field id 0 with the struct type code; read looks for exactly this pair.
     */
    private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.STRUCT, (short)0);

    /**
     * null stands for unset, which is what the client reads as an unknown result.
     */
    private FaceTaggingResult success;

    /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
      SUCCESS((short)0, "success");

      private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

      static {
        for (_Fields field : EnumSet.allOf(_Fields.class)) {
          byName.put(field.getFieldName(), field);
        }
      }

      /**
       * Find the _Fields constant that matches fieldId, or null if its not found.
       */
      public static _Fields findByThriftId(int fieldId) {
        switch(fieldId) {
          case 0: // SUCCESS
            return SUCCESS;
          default:
            return null;
        }
      }

      /**
       * Find the _Fields constant that matches fieldId, throwing an exception
       * if it is not found.
       */
      public static _Fields findByThriftIdOrThrow(int fieldId) {
        _Fields fields = findByThriftId(fieldId);
        if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        return fields;
      }

      /**
       * Find the _Fields constant that matches name, or null if its not found.
       */
      public static _Fields findByName(String name) {
        return byName.get(name);
      }

      private final short _thriftId;
      private final String _fieldName;

      _Fields(short thriftId, String fieldName) {
        _thriftId = thriftId;
        _fieldName = fieldName;
      }

      public short getThriftFieldId() {
        return _thriftId;
      }

      public String getFieldName() {
        return _fieldName;
      }
    }

    /**
     * Unmodifiable once the static block ends; it is also registered for this class through
     * addStructMetaDataMap.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    static {
      Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
      tmpMap.put(_Fields.SUCCESS, new org.apache.thrift.meta_data.FieldMetaData("success", org.apache.thrift.TFieldRequirementType.DEFAULT, 
          new StructMetaData(TType.STRUCT, FaceTaggingResult.class)));
      metaDataMap = Collections.unmodifiableMap(tmpMap);
      org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(runFaceTaggingWithImage_result.class, metaDataMap);
    }

    public runFaceTaggingWithImage_result() {
    }

    public runFaceTaggingWithImage_result(
      FaceTaggingResult success)
    {
      this();
      this.success = success;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public runFaceTaggingWithImage_result(runFaceTaggingWithImage_result other) {
      if (other.isSetSuccess()) {
        // The copy goes through FaceTaggingResult's copy constructor, so the two results do not
        // share the struct.
        this.success = new FaceTaggingResult(other.success);
      }
    }

    public runFaceTaggingWithImage_result deepCopy() {
      return new runFaceTaggingWithImage_result(this);
    }

    /**
     * Clearing and unsetting are the same step here: success set to null.
     */
    public void clear() {
      this.success = null;
    }

    public FaceTaggingResult getSuccess() {
      return this.success;
    }

    /**
     * Stores the reference without copying it.
     */
    public runFaceTaggingWithImage_result setSuccess(FaceTaggingResult success) {
      this.success = success;
      return this;
    }

    public void unsetSuccess() {
      this.success = null;
    }

    /** Returns true if field success is set (has been assigned a value) and false otherwise */
    public boolean isSetSuccess() {
      return this.success != null;
    }

    /**
     * Only false changes anything: it drops success. true leaves the field as it is.
     */
    public void setSuccessIsSet(boolean value) {
      if (!value) {
        this.success = null;
      }
    }

    public void setFieldValue(_Fields field, Object value) {
      switch (field) {
      case SUCCESS:
        if (value == null) {
          unsetSuccess();
        } else {
          // Any non-null value must be a FaceTaggingResult, or the cast throws ClassCastException.
          setSuccess((FaceTaggingResult)value);
        }
        break;

      }
    }

    public Object getFieldValue(_Fields field) {
      switch (field) {
      case SUCCESS:
        return getSuccess();

      }
      throw new IllegalStateException();
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    public boolean isSet(_Fields field) {
      if (field == null) {
        throw new IllegalArgumentException();
      }

      switch (field) {
      case SUCCESS:
        return isSetSuccess();
      }
      throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object that) {
      if (that == null)
        return false;
      if (that instanceof runFaceTaggingWithImage_result)
        return this.equals((runFaceTaggingWithImage_result)that);
      return false;
    }

    /**
     * Two results are equal when both lack success, or when both have it and
     * FaceTaggingResult.equals says the values match.
     */
    public boolean equals(runFaceTaggingWithImage_result that) {
      if (that == null)
        return false;

      boolean this_present_success = this.isSetSuccess();
      boolean that_present_success = that.isSetSuccess();
      if (this_present_success || that_present_success) {
        if (!(this_present_success && that_present_success))
          return false;
        if (!this.success.equals(that.success))
          return false;
      }

      return true;
    }

    @Override
    public int hashCode() {
      return 0;
    }

    public int compareTo(runFaceTaggingWithImage_result other) {
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }

      int lastComparison = 0;
      runFaceTaggingWithImage_result typedOther = (runFaceTaggingWithImage_result)other;

      // An empty result sorts before one with success, since false orders before true.
      lastComparison = Boolean.valueOf(isSetSuccess()).compareTo(typedOther.isSetSuccess());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetSuccess()) {
        // Both sides are set at this point, and the values are compared by TBaseHelper.compareTo.
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.success, typedOther.success);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      return 0;
    }

    public _Fields fieldForId(int fieldId) {
      return _Fields.findByThriftId(fieldId);
    }

    /**
     * A success arriving with a type code other than 12, or any unknown id, goes to TProtocolUtil.skip and leaves
     * success null.
     */
    public void read(TProtocol iprot) throws org.apache.thrift.TException {
      TField fieldInfo;
      iprot.readStructBegin();
      while (true)
      {
        fieldInfo = iprot.readFieldBegin();
        if (fieldInfo.type == TType.STOP) { 
          break;
        }
        switch (fieldInfo.id) {
          case 0: // SUCCESS
            if (fieldInfo.type == TType.STRUCT) {
              // A fresh FaceTaggingResult is built and reads its own fields from the stream, up to
              // its own stop marker, before this loop moves on.
              this.success = new FaceTaggingResult();
              this.success.read(iprot);
            } else { 
              TProtocolUtil.skip(iprot, fieldInfo.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, fieldInfo.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      // validate has no checks, so a result without success still reads without error; the client
      // then detects the missing field.
      validate();
    }

    public void write(TProtocol oprot) throws org.apache.thrift.TException {
      // Unlike the args structs, write here calls no validate; validate is empty either way.
      oprot.writeStructBegin(STRUCT_DESC);

      // When success is null no field is written, leaving only the stop marker, and the client
      // then reports an unknown result.
      if (this.isSetSuccess()) {
        oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
        this.success.write(oprot);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder("runFaceTaggingWithImage_result(");

      sb.append("success:");
      if (this.success == null) {
        sb.append("null");
      } else {
        sb.append(this.success);
      }
      sb.append(")");
      return sb.toString();
    }

    public void validate() {
    }

  }

  /**
   * Arguments of runFaceTaggingWithDownloadInfo: a GalleryOriginDataInfo struct as field 1 and
   * doType as an i32 in field 2.
   */
  public static class runFaceTaggingWithDownloadInfo_args implements Serializable, Cloneable, org.apache.thrift.TBase<runFaceTaggingWithDownloadInfo_args, runFaceTaggingWithDownloadInfo_args._Fields> {
    private static final TStruct STRUCT_DESC = new TStruct("runFaceTaggingWithDownloadInfo_args");

    /**
     * The struct field uses type code 12 and the int uses the i32 code; read accepts each id only
     * with its matching code.
     */
    private static final TField GALLERY_ORIGIN_DATA_INFO_FIELD_DESC = new TField("galleryOriginDataInfo", TType.STRUCT, (short)1);
    private static final TField DO_TYPE_FIELD_DESC = new TField("doType", TType.I32, (short)2);

    /**
     * null stands for unset, as with the image field of the byte form.
     */
    private GalleryOriginDataInfo galleryOriginDataInfo;
    private int doType;

    /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
      GALLERY_ORIGIN_DATA_INFO((short)1, "galleryOriginDataInfo"),
      DO_TYPE((short)2, "doType");

      private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

      static {
        for (_Fields field : EnumSet.allOf(_Fields.class)) {
          byName.put(field.getFieldName(), field);
        }
      }

      /**
       * Find the _Fields constant that matches fieldId, or null if its not found.
       */
      public static _Fields findByThriftId(int fieldId) {
        switch(fieldId) {
          case 1: // GALLERY_ORIGIN_DATA_INFO
            return GALLERY_ORIGIN_DATA_INFO;
          case 2: // DO_TYPE
            return DO_TYPE;
          default:
            return null;
        }
      }

      /**
       * Find the _Fields constant that matches fieldId, throwing an exception
       * if it is not found.
       */
      public static _Fields findByThriftIdOrThrow(int fieldId) {
        _Fields fields = findByThriftId(fieldId);
        if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        return fields;
      }

      /**
       * Find the _Fields constant that matches name, or null if its not found.
       */
      public static _Fields findByName(String name) {
        return byName.get(name);
      }

      private final short _thriftId;
      private final String _fieldName;

      _Fields(short thriftId, String fieldName) {
        _thriftId = thriftId;
        _fieldName = fieldName;
      }

      public short getThriftFieldId() {
        return _thriftId;
      }

      public String getFieldName() {
        return _fieldName;
      }
    }

    // isset id assignments
    private static final int __DOTYPE_ISSET_ID = 0;
    /**
     * Bit 0 tracks doType, the only primitive field; the struct field needs no bit.
     */
    private BitSet __isset_bit_vector = new BitSet(1);

    /**
     * Unmodifiable once the static block ends, and registered for this class through
     * addStructMetaDataMap.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    static {
      Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
      tmpMap.put(_Fields.GALLERY_ORIGIN_DATA_INFO, new org.apache.thrift.meta_data.FieldMetaData("galleryOriginDataInfo", org.apache.thrift.TFieldRequirementType.DEFAULT, 
          new StructMetaData(TType.STRUCT, GalleryOriginDataInfo.class)));
      tmpMap.put(_Fields.DO_TYPE, new org.apache.thrift.meta_data.FieldMetaData("doType", org.apache.thrift.TFieldRequirementType.DEFAULT, 
          new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
      metaDataMap = Collections.unmodifiableMap(tmpMap);
      org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(runFaceTaggingWithDownloadInfo_args.class, metaDataMap);
    }

    /**
     * doType starts at 0 through Java's field default, with its bit clear.
     */
    public runFaceTaggingWithDownloadInfo_args() {
    }

    public runFaceTaggingWithDownloadInfo_args(
      GalleryOriginDataInfo galleryOriginDataInfo,
      int doType)
    {
      this();
      this.galleryOriginDataInfo = galleryOriginDataInfo;
      this.doType = doType;
      // Marks doType as set even when the value passed is 0.
      setDoTypeIsSet(true);
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public runFaceTaggingWithDownloadInfo_args(runFaceTaggingWithDownloadInfo_args other) {
      // clear then or copies the other struct's bits exactly, so an unset doType stays unset in
      // the copy.
      __isset_bit_vector.clear();
      __isset_bit_vector.or(other.__isset_bit_vector);
      if (other.isSetGalleryOriginDataInfo()) {
        // The nested struct is copied through GalleryOriginDataInfo's own copy constructor.
        this.galleryOriginDataInfo = new GalleryOriginDataInfo(other.galleryOriginDataInfo);
      }
      this.doType = other.doType;
    }

    public runFaceTaggingWithDownloadInfo_args deepCopy() {
      return new runFaceTaggingWithDownloadInfo_args(this);
    }

    public void clear() {
      this.galleryOriginDataInfo = null;
      // The bit is cleared and the value reset together, so after clear() both isSetDoType() and
      // getDoType() match a new instance.
      setDoTypeIsSet(false);
      this.doType = 0;
    }

    public GalleryOriginDataInfo getGalleryOriginDataInfo() {
      return this.galleryOriginDataInfo;
    }

    public runFaceTaggingWithDownloadInfo_args setGalleryOriginDataInfo(GalleryOriginDataInfo galleryOriginDataInfo) {
      // Stores the reference without copying; later changes to the caller's struct show up here.
      this.galleryOriginDataInfo = galleryOriginDataInfo;
      return this;
    }

    public void unsetGalleryOriginDataInfo() {
      this.galleryOriginDataInfo = null;
    }

    /** Returns true if field galleryOriginDataInfo is set (has been assigned a value) and false otherwise */
    public boolean isSetGalleryOriginDataInfo() {
      return this.galleryOriginDataInfo != null;
    }

    public void setGalleryOriginDataInfoIsSet(boolean value) {
      if (!value) {
        this.galleryOriginDataInfo = null;
      }
    }

    public int getDoType() {
      return this.doType;
    }

    public runFaceTaggingWithDownloadInfo_args setDoType(int doType) {
      // Writes the value and marks it set in one step.
      this.doType = doType;
      setDoTypeIsSet(true);
      return this;
    }

    public void unsetDoType() {
      // Only the bit is cleared; getDoType keeps returning the old value and write still sends it.
      __isset_bit_vector.clear(__DOTYPE_ISSET_ID);
    }

    /** Returns true if field doType is set (has been assigned a value) and false otherwise */
    public boolean isSetDoType() {
      return __isset_bit_vector.get(__DOTYPE_ISSET_ID);
    }

    public void setDoTypeIsSet(boolean value) {
      __isset_bit_vector.set(__DOTYPE_ISSET_ID, value);
    }

    public void setFieldValue(_Fields field, Object value) {
      switch (field) {
      case GALLERY_ORIGIN_DATA_INFO:
        if (value == null) {
          unsetGalleryOriginDataInfo();
        } else {
          setGalleryOriginDataInfo((GalleryOriginDataInfo)value);
        }
        break;

      case DO_TYPE:
        if (value == null) {
          unsetDoType();
        } else {
          // Unboxes the Integer, so any non-Integer value throws ClassCastException.
          setDoType((Integer)value);
        }
        break;

      }
    }

    public Object getFieldValue(_Fields field) {
      switch (field) {
      case GALLERY_ORIGIN_DATA_INFO:
        return getGalleryOriginDataInfo();

      case DO_TYPE:
        // The value is boxed even when its bit is clear.
        return new Integer(getDoType());

      }
      throw new IllegalStateException();
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    public boolean isSet(_Fields field) {
      if (field == null) {
        throw new IllegalArgumentException();
      }

      switch (field) {
      case GALLERY_ORIGIN_DATA_INFO:
        return isSetGalleryOriginDataInfo();
      case DO_TYPE:
        return isSetDoType();
      }
      throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object that) {
      if (that == null)
        return false;
      if (that instanceof runFaceTaggingWithDownloadInfo_args)
        return this.equals((runFaceTaggingWithDownloadInfo_args)that);
      return false;
    }

    public boolean equals(runFaceTaggingWithDownloadInfo_args that) {
      if (that == null)
        return false;

      boolean this_present_galleryOriginDataInfo = this.isSetGalleryOriginDataInfo();
      boolean that_present_galleryOriginDataInfo = that.isSetGalleryOriginDataInfo();
      if (this_present_galleryOriginDataInfo || that_present_galleryOriginDataInfo) {
        if (!(this_present_galleryOriginDataInfo && that_present_galleryOriginDataInfo))
          return false;
        // Equality of the nested struct is decided by GalleryOriginDataInfo.equals.
        if (!this.galleryOriginDataInfo.equals(that.galleryOriginDataInfo))
          return false;
      }

      // Compared by value only, without looking at the bits.
      if (this.doType != that.doType)
        return false;

      return true;
    }

    @Override
    public int hashCode() {
      return 0;
    }

    public int compareTo(runFaceTaggingWithDownloadInfo_args other) {
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }

      int lastComparison = 0;
      runFaceTaggingWithDownloadInfo_args typedOther = (runFaceTaggingWithDownloadInfo_args)other;

      // The nested struct's presence is compared first, then its value, then doType's bit and
      // value.
      lastComparison = Boolean.valueOf(isSetGalleryOriginDataInfo()).compareTo(typedOther.isSetGalleryOriginDataInfo());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetGalleryOriginDataInfo()) {
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.galleryOriginDataInfo, typedOther.galleryOriginDataInfo);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      lastComparison = Boolean.valueOf(isSetDoType()).compareTo(typedOther.isSetDoType());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetDoType()) {
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.doType, typedOther.doType);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      return 0;
    }

    public _Fields fieldForId(int fieldId) {
      return _Fields.findByThriftId(fieldId);
    }

    /**
     * Same loop as runFaceTaggingWithImage_args.read: unknown ids and mismatched codes go to TProtocolUtil.skip,
     * and missing fields keep their defaults.
     */
    public void read(TProtocol iprot) throws org.apache.thrift.TException {
      TField fieldInfo;
      iprot.readStructBegin();
      while (true)
      {
        fieldInfo = iprot.readFieldBegin();
        if (fieldInfo.type == TType.STOP) { 
          break;
        }
        switch (fieldInfo.id) {
          case 1: // GALLERY_ORIGIN_DATA_INFO
            if (fieldInfo.type == TType.STRUCT) {
              // A fresh GalleryOriginDataInfo reads its fields up to its own stop marker, so the
              // loop resumes at the next field of this struct.
              this.galleryOriginDataInfo = new GalleryOriginDataInfo();
              this.galleryOriginDataInfo.read(iprot);
            } else { 
              TProtocolUtil.skip(iprot, fieldInfo.type);
            }
            break;
          case 2: // DO_TYPE
            if (fieldInfo.type == TType.I32) {
              // The set bit follows the read, so a decoded 0 counts as assigned.
              this.doType = iprot.readI32();
              setDoTypeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, fieldInfo.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, fieldInfo.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      validate();
    }

    public void write(TProtocol oprot) throws org.apache.thrift.TException {
      validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // The struct field is left out when null; field 2 below is written in every case.
      if (this.galleryOriginDataInfo != null) {
        oprot.writeFieldBegin(GALLERY_ORIGIN_DATA_INFO_FIELD_DESC);
        this.galleryOriginDataInfo.write(oprot);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldBegin(DO_TYPE_FIELD_DESC);
      oprot.writeI32(this.doType);
      oprot.writeFieldEnd();
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder("runFaceTaggingWithDownloadInfo_args(");

      sb.append("galleryOriginDataInfo:");
      if (this.galleryOriginDataInfo == null) {
        sb.append("null");
      } else {
        // The nested struct is printed through its own toString.
        sb.append(this.galleryOriginDataInfo);
      }
      sb.append(", ");
      sb.append("doType:");
      sb.append(this.doType);
      sb.append(")");
      return sb.toString();
    }

    public void validate() {
    }

  }

  /**
   * Reply body for runFaceTaggingWithDownloadInfo; it has the same single success field and the
   * same rules as the image form's result.
   */
  public static class runFaceTaggingWithDownloadInfo_result implements Serializable, Cloneable, org.apache.thrift.TBase<runFaceTaggingWithDownloadInfo_result, runFaceTaggingWithDownloadInfo_result._Fields> {
    private static final TStruct STRUCT_DESC = new TStruct("runFaceTaggingWithDownloadInfo_result");

    private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.STRUCT, (short)0);

    /**
     * null means no result was produced or none arrived.
     */
    private FaceTaggingResult success;

    /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
      SUCCESS((short)0, "success");

      private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

      static {
        for (_Fields field : EnumSet.allOf(_Fields.class)) {
          byName.put(field.getFieldName(), field);
        }
      }

      /**
       * Find the _Fields constant that matches fieldId, or null if its not found.
       */
      public static _Fields findByThriftId(int fieldId) {
        switch(fieldId) {
          case 0: // SUCCESS
            return SUCCESS;
          default:
            return null;
        }
      }

      /**
       * Find the _Fields constant that matches fieldId, throwing an exception
       * if it is not found.
       */
      public static _Fields findByThriftIdOrThrow(int fieldId) {
        _Fields fields = findByThriftId(fieldId);
        if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        return fields;
      }

      /**
       * Find the _Fields constant that matches name, or null if its not found.
       */
      public static _Fields findByName(String name) {
        return byName.get(name);
      }

      private final short _thriftId;
      private final String _fieldName;

      _Fields(short thriftId, String fieldName) {
        _thriftId = thriftId;
        _fieldName = fieldName;
      }

      public short getThriftFieldId() {
        return _thriftId;
      }

      public String getFieldName() {
        return _fieldName;
      }
    }

    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    static {
      Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
      tmpMap.put(_Fields.SUCCESS, new org.apache.thrift.meta_data.FieldMetaData("success", org.apache.thrift.TFieldRequirementType.DEFAULT, 
          new StructMetaData(TType.STRUCT, FaceTaggingResult.class)));
      metaDataMap = Collections.unmodifiableMap(tmpMap);
      org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(runFaceTaggingWithDownloadInfo_result.class, metaDataMap);
    }

    public runFaceTaggingWithDownloadInfo_result() {
    }

    public runFaceTaggingWithDownloadInfo_result(
      FaceTaggingResult success)
    {
      this();
      this.success = success;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public runFaceTaggingWithDownloadInfo_result(runFaceTaggingWithDownloadInfo_result other) {
      if (other.isSetSuccess()) {
        // The nested result is copied, so the copy and the original do not share it.
        this.success = new FaceTaggingResult(other.success);
      }
    }

    public runFaceTaggingWithDownloadInfo_result deepCopy() {
      return new runFaceTaggingWithDownloadInfo_result(this);
    }

    public void clear() {
      this.success = null;
    }

    public FaceTaggingResult getSuccess() {
      return this.success;
    }

    /**
     * Returns this, so the call can be chained.
     */
    public runFaceTaggingWithDownloadInfo_result setSuccess(FaceTaggingResult success) {
      this.success = success;
      return this;
    }

    public void unsetSuccess() {
      this.success = null;
    }

    /** Returns true if field success is set (has been assigned a value) and false otherwise */
    public boolean isSetSuccess() {
      return this.success != null;
    }

    public void setSuccessIsSet(boolean value) {
      if (!value) {
        this.success = null;
      }
    }

    public void setFieldValue(_Fields field, Object value) {
      switch (field) {
      case SUCCESS:
        if (value == null) {
          unsetSuccess();
        } else {
          // Cast to FaceTaggingResult; any other type throws.
          setSuccess((FaceTaggingResult)value);
        }
        break;

      }
    }

    public Object getFieldValue(_Fields field) {
      switch (field) {
      case SUCCESS:
        return getSuccess();

      }
      throw new IllegalStateException();
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    public boolean isSet(_Fields field) {
      if (field == null) {
        throw new IllegalArgumentException();
      }

      switch (field) {
      case SUCCESS:
        return isSetSuccess();
      }
      throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object that) {
      if (that == null)
        return false;
      if (that instanceof runFaceTaggingWithDownloadInfo_result)
        return this.equals((runFaceTaggingWithDownloadInfo_result)that);
      return false;
    }

    public boolean equals(runFaceTaggingWithDownloadInfo_result that) {
      if (that == null)
        return false;

      boolean this_present_success = this.isSetSuccess();
      boolean that_present_success = that.isSetSuccess();
      if (this_present_success || that_present_success) {
        if (!(this_present_success && that_present_success))
          return false;
        // When both sides hold a result, FaceTaggingResult.equals decides.
        if (!this.success.equals(that.success))
          return false;
      }

      return true;
    }

    @Override
    public int hashCode() {
      return 0;
    }

    public int compareTo(runFaceTaggingWithDownloadInfo_result other) {
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }

      int lastComparison = 0;
      runFaceTaggingWithDownloadInfo_result typedOther = (runFaceTaggingWithDownloadInfo_result)other;

      // A result without success sorts first.
      lastComparison = Boolean.valueOf(isSetSuccess()).compareTo(typedOther.isSetSuccess());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetSuccess()) {
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.success, typedOther.success);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      return 0;
    }

    public _Fields fieldForId(int fieldId) {
      return _Fields.findByThriftId(fieldId);
    }

    /**
     * A success with a type code other than 12 goes to TProtocolUtil.skip and leaves success null.
     */
    public void read(TProtocol iprot) throws org.apache.thrift.TException {
      TField fieldInfo;
      iprot.readStructBegin();
      while (true)
      {
        fieldInfo = iprot.readFieldBegin();
        if (fieldInfo.type == TType.STOP) { 
          break;
        }
        switch (fieldInfo.id) {
          case 0: // SUCCESS
            if (fieldInfo.type == TType.STRUCT) {
              // The nested result reads itself up to its own stop marker.
              this.success = new FaceTaggingResult();
              this.success.read(iprot);
            } else { 
              TProtocolUtil.skip(iprot, fieldInfo.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, fieldInfo.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      validate();
    }

    public void write(TProtocol oprot) throws org.apache.thrift.TException {
      oprot.writeStructBegin(STRUCT_DESC);

      // Leaving success out is how a null return from Iface reaches the client, which then throws
      // MISSING_RESULT.
      if (this.isSetSuccess()) {
        oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
        this.success.write(oprot);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder("runFaceTaggingWithDownloadInfo_result(");

      sb.append("success:");
      if (this.success == null) {
        sb.append("null");
      } else {
        sb.append(this.success);
      }
      sb.append(")");
      return sb.toString();
    }

    public void validate() {
    }

  }

  /**
   * Arguments of runImageTaggingWithImage: only the image bytes, as binary field 1, so there is no
   * bit vector.
   */
  public static class runImageTaggingWithImage_args implements Serializable, Cloneable, org.apache.thrift.TBase<runImageTaggingWithImage_args, runImageTaggingWithImage_args._Fields> {
    private static final TStruct STRUCT_DESC = new TStruct("runImageTaggingWithImage_args");

    /**
     * Field 1 with the binary type code; read expects that exact pair.
     */
    private static final TField IMAGE_FIELD_DESC = new TField("image", TType.STRING, (short)1);

    /**
     * null stands for unset; a buffer of zero bytes still counts as set.
     */
    private ByteBuffer image;

    /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
      IMAGE((short)1, "image");

      private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

      static {
        for (_Fields field : EnumSet.allOf(_Fields.class)) {
          byName.put(field.getFieldName(), field);
        }
      }

      /**
       * Find the _Fields constant that matches fieldId, or null if its not found.
       */
      public static _Fields findByThriftId(int fieldId) {
        switch(fieldId) {
          case 1: // IMAGE
            return IMAGE;
          default:
            return null;
        }
      }

      /**
       * Find the _Fields constant that matches fieldId, throwing an exception
       * if it is not found.
       */
      public static _Fields findByThriftIdOrThrow(int fieldId) {
        _Fields fields = findByThriftId(fieldId);
        if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        return fields;
      }

      /**
       * Find the _Fields constant that matches name, or null if its not found.
       */
      public static _Fields findByName(String name) {
        return byName.get(name);
      }

      private final short _thriftId;
      private final String _fieldName;

      _Fields(short thriftId, String fieldName) {
        _thriftId = thriftId;
        _fieldName = fieldName;
      }

      public short getThriftFieldId() {
        return _thriftId;
      }

      public String getFieldName() {
        return _fieldName;
      }
    }

    /**
     * Unmodifiable once the static block ends, and registered for this class through
     * addStructMetaDataMap.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    static {
      Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
      tmpMap.put(_Fields.IMAGE, new org.apache.thrift.meta_data.FieldMetaData("image", org.apache.thrift.TFieldRequirementType.DEFAULT, 
          new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
      metaDataMap = Collections.unmodifiableMap(tmpMap);
      org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(runImageTaggingWithImage_args.class, metaDataMap);
    }

    public runImageTaggingWithImage_args() {
    }

    public runImageTaggingWithImage_args(
      ByteBuffer image)
    {
      this();
      // Stores the caller's buffer without copying it.
      this.image = image;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public runImageTaggingWithImage_args(runImageTaggingWithImage_args other) {
      // image goes through org.apache.thrift.TBaseHelper.copyBinary rather than being assigned directly.
      if (other.isSetImage()) {
        this.image = org.apache.thrift.TBaseHelper.copyBinary(other.image);
      }
    }

    public runImageTaggingWithImage_args deepCopy() {
      // Goes through the copy constructor, which copies the bytes with TBaseHelper.copyBinary.
      return new runImageTaggingWithImage_args(this);
    }

    public void clear() {
      // Setting image to null is the full reset, since it is the only field.
      this.image = null;
    }

    /**
     * Swaps the stored buffer for what org.apache.thrift.TBaseHelper.rightSize returns before taking array();
     * BufferForImage then returns the swapped buffer.
     */
    public byte[] getImage() {
      setImage(org.apache.thrift.TBaseHelper.rightSize(this.image));
      return this.image == null ? null : this.image.array();
    }

    /**
     * Returns the stored buffer without the resizing that getImage performs.
     */
    public ByteBuffer BufferForImage() {
      return this.image;
    }

    public runImageTaggingWithImage_args setImage(byte[] image) {
      // ByteBuffer.wrap is backed by the caller's array, so later edits to that array show
      // through.
      setImage(ByteBuffer.wrap(image));
      return this;
    }

    public runImageTaggingWithImage_args setImage(ByteBuffer image) {
      this.image = image;
      return this;
    }

    public void unsetImage() {
      this.image = null;
    }

    /** Returns true if field image is set (has been assigned a value) and false otherwise */
    public boolean isSetImage() {
      return this.image != null;
    }

    /**
     * Only false has an effect, clearing image.
     */
    public void setImageIsSet(boolean value) {
      if (!value) {
        this.image = null;
      }
    }

    public void setFieldValue(_Fields field, Object value) {
      switch (field) {
      case IMAGE:
        if (value == null) {
          unsetImage();
        } else {
          // Any non-null value must be a ByteBuffer, or the cast throws ClassCastException.
          setImage((ByteBuffer)value);
        }
        break;

      }
    }

    public Object getFieldValue(_Fields field) {
      switch (field) {
      case IMAGE:
        // Goes through getImage, so the stored buffer may be swapped as a side effect and a byte
        // array comes back.
        return getImage();

      }
      throw new IllegalStateException();
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    public boolean isSet(_Fields field) {
      if (field == null) {
        throw new IllegalArgumentException();
      }

      switch (field) {
      case IMAGE:
        return isSetImage();
      }
      throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object that) {
      if (that == null)
        return false;
      if (that instanceof runImageTaggingWithImage_args)
        return this.equals((runImageTaggingWithImage_args)that);
      return false;
    }

    public boolean equals(runImageTaggingWithImage_args that) {
      if (that == null)
        return false;

      boolean this_present_image = this.isSetImage();
      boolean that_present_image = that.isSetImage();
      if (this_present_image || that_present_image) {
        if (!(this_present_image && that_present_image))
          return false;
        // ByteBuffer.equals compares the remaining bytes, so equal contents at different positions
        // still match.
        if (!this.image.equals(that.image))
          return false;
      }

      return true;
    }

    @Override
    public int hashCode() {
      return 0;
    }

    public int compareTo(runImageTaggingWithImage_args other) {
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }

      int lastComparison = 0;
      runImageTaggingWithImage_args typedOther = (runImageTaggingWithImage_args)other;

      // Absent image sorts first; present images are then compared by TBaseHelper.compareTo.
      lastComparison = Boolean.valueOf(isSetImage()).compareTo(typedOther.isSetImage());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetImage()) {
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.image, typedOther.image);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      return 0;
    }

    public _Fields fieldForId(int fieldId) {
      return _Fields.findByThriftId(fieldId);
    }

    /**
     * An image with a type code other than 11, or an unknown id, goes to TProtocolUtil.skip and leaves image
     * null.
     */
    public void read(TProtocol iprot) throws org.apache.thrift.TException {
      TField fieldInfo;
      iprot.readStructBegin();
      while (true)
      {
        fieldInfo = iprot.readFieldBegin();
        if (fieldInfo.type == TType.STOP) { 
          break;
        }
        switch (fieldInfo.id) {
          case 1: // IMAGE
            if (fieldInfo.type == TType.STRING) {
              // A repeated field 1 replaces the earlier buffer, so the last one read wins.
              this.image = iprot.readBinary();
            } else { 
              TProtocolUtil.skip(iprot, fieldInfo.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, fieldInfo.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      // Nothing is checked after reading, so a request without image is accepted and reaches Iface
      // as null.
      validate();
    }

    public void write(TProtocol oprot) throws org.apache.thrift.TException {
      validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // With image null the message holds only the stop marker, and the server decodes the
      // argument as null.
      if (this.image != null) {
        oprot.writeFieldBegin(IMAGE_FIELD_DESC);
        oprot.writeBinary(this.image);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder("runImageTaggingWithImage_args(");

      sb.append("image:");
      if (this.image == null) {
        sb.append("null");
      } else {
        // Bytes are rendered by TBaseHelper.toString rather than the buffer's own toString.
        org.apache.thrift.TBaseHelper.toString(this.image, sb);
      }
      sb.append(")");
      return sb.toString();
    }

    public void validate() {
    }

  }

  /**
   * Reply body for runImageTaggingWithImage: one ImageTaggingResult in field 0, absent when Iface
   * returned null.
   */
  public static class runImageTaggingWithImage_result implements Serializable, Cloneable, org.apache.thrift.TBase<runImageTaggingWithImage_result, runImageTaggingWithImage_result._Fields> {
    private static final TStruct STRUCT_DESC = new TStruct("runImageTaggingWithImage_result");

    private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.STRUCT, (short)0);

    /**
     * null stands for unset; the blocking client turns that into MISSING_RESULT.
     */
    private ImageTaggingResult success;

    /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
      SUCCESS((short)0, "success");

      private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

      static {
        for (_Fields field : EnumSet.allOf(_Fields.class)) {
          byName.put(field.getFieldName(), field);
        }
      }

      /**
       * Find the _Fields constant that matches fieldId, or null if its not found.
       */
      public static _Fields findByThriftId(int fieldId) {
        switch(fieldId) {
          case 0: // SUCCESS
            return SUCCESS;
          default:
            return null;
        }
      }

      /**
       * Find the _Fields constant that matches fieldId, throwing an exception
       * if it is not found.
       */
      public static _Fields findByThriftIdOrThrow(int fieldId) {
        _Fields fields = findByThriftId(fieldId);
        if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        return fields;
      }

      /**
       * Find the _Fields constant that matches name, or null if its not found.
       */
      public static _Fields findByName(String name) {
        return byName.get(name);
      }

      private final short _thriftId;
      private final String _fieldName;

      _Fields(short thriftId, String fieldName) {
        _thriftId = thriftId;
        _fieldName = fieldName;
      }

      public short getThriftFieldId() {
        return _thriftId;
      }

      public String getFieldName() {
        return _fieldName;
      }
    }

    /**
     * Unmodifiable once the static block ends, and registered for this class through
     * addStructMetaDataMap.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    static {
      Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
      tmpMap.put(_Fields.SUCCESS, new org.apache.thrift.meta_data.FieldMetaData("success", org.apache.thrift.TFieldRequirementType.DEFAULT, 
          new StructMetaData(TType.STRUCT, ImageTaggingResult.class)));
      metaDataMap = Collections.unmodifiableMap(tmpMap);
      org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(runImageTaggingWithImage_result.class, metaDataMap);
    }

    public runImageTaggingWithImage_result() {
    }

    public runImageTaggingWithImage_result(
      ImageTaggingResult success)
    {
      this();
      this.success = success;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public runImageTaggingWithImage_result(runImageTaggingWithImage_result other) {
      if (other.isSetSuccess()) {
        // The copy is made through ImageTaggingResult's copy constructor.
        this.success = new ImageTaggingResult(other.success);
      }
    }

    public runImageTaggingWithImage_result deepCopy() {
      return new runImageTaggingWithImage_result(this);
    }

    public void clear() {
      this.success = null;
    }

    public ImageTaggingResult getSuccess() {
      return this.success;
    }

    public runImageTaggingWithImage_result setSuccess(ImageTaggingResult success) {
      // Stores the reference without copying and returns this.
      this.success = success;
      return this;
    }

    public void unsetSuccess() {
      this.success = null;
    }

    /** Returns true if field success is set (has been assigned a value) and false otherwise */
    public boolean isSetSuccess() {
      return this.success != null;
    }

    public void setSuccessIsSet(boolean value) {
      if (!value) {
        this.success = null;
      }
    }

    public void setFieldValue(_Fields field, Object value) {
      switch (field) {
      case SUCCESS:
        if (value == null) {
          unsetSuccess();
        } else {
          // Cast to ImageTaggingResult; any other type throws.
          setSuccess((ImageTaggingResult)value);
        }
        break;

      }
    }

    public Object getFieldValue(_Fields field) {
      switch (field) {
      case SUCCESS:
        return getSuccess();

      }
      throw new IllegalStateException();
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    public boolean isSet(_Fields field) {
      if (field == null) {
        throw new IllegalArgumentException();
      }

      switch (field) {
      case SUCCESS:
        return isSetSuccess();
      }
      throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object that) {
      if (that == null)
        return false;
      if (that instanceof runImageTaggingWithImage_result)
        return this.equals((runImageTaggingWithImage_result)that);
      return false;
    }

    public boolean equals(runImageTaggingWithImage_result that) {
      if (that == null)
        return false;

      boolean this_present_success = this.isSetSuccess();
      boolean that_present_success = that.isSetSuccess();
      if (this_present_success || that_present_success) {
        if (!(this_present_success && that_present_success))
          return false;
        // When both sides hold a result, ImageTaggingResult.equals decides.
        if (!this.success.equals(that.success))
          return false;
      }

      return true;
    }

    @Override
    public int hashCode() {
      return 0;
    }

    public int compareTo(runImageTaggingWithImage_result other) {
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }

      int lastComparison = 0;
      runImageTaggingWithImage_result typedOther = (runImageTaggingWithImage_result)other;

      lastComparison = Boolean.valueOf(isSetSuccess()).compareTo(typedOther.isSetSuccess());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetSuccess()) {
        // Both sides are set here, and TBaseHelper.compareTo orders the values.
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.success, typedOther.success);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      return 0;
    }

    public _Fields fieldForId(int fieldId) {
      return _Fields.findByThriftId(fieldId);
    }

    /**
     * A success with a type code other than 12 goes to TProtocolUtil.skip and leaves success null.
     */
    public void read(TProtocol iprot) throws org.apache.thrift.TException {
      TField fieldInfo;
      iprot.readStructBegin();
      while (true)
      {
        fieldInfo = iprot.readFieldBegin();
        if (fieldInfo.type == TType.STOP) { 
          break;
        }
        switch (fieldInfo.id) {
          case 0: // SUCCESS
            if (fieldInfo.type == TType.STRUCT) {
              // The nested result reads itself up to its own stop marker, then this loop
              // continues.
              this.success = new ImageTaggingResult();
              this.success.read(iprot);
            } else { 
              TProtocolUtil.skip(iprot, fieldInfo.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, fieldInfo.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      validate();
    }

    public void write(TProtocol oprot) throws org.apache.thrift.TException {
      oprot.writeStructBegin(STRUCT_DESC);

      // Leaving out a null success is what the client reads as an unknown result.
      if (this.isSetSuccess()) {
        oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
        this.success.write(oprot);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder("runImageTaggingWithImage_result(");

      sb.append("success:");
      if (this.success == null) {
        sb.append("null");
      } else {
        sb.append(this.success);
      }
      sb.append(")");
      return sb.toString();
    }

    public void validate() {
    }

  }

  /**
   * Arguments of runImageTaggingWithDownloadInfo: one GalleryOriginDataInfo struct in field 1 and
   * nothing else, so there is no bit vector.
   */
  public static class runImageTaggingWithDownloadInfo_args implements Serializable, Cloneable, org.apache.thrift.TBase<runImageTaggingWithDownloadInfo_args, runImageTaggingWithDownloadInfo_args._Fields> {
    private static final TStruct STRUCT_DESC = new TStruct("runImageTaggingWithDownloadInfo_args");

    /**
     * Field 1 with the struct type code; read matches on both.
     */
    private static final TField GALLERY_ORIGIN_DATA_INFO_FIELD_DESC = new TField("galleryOriginDataInfo", TType.STRUCT, (short)1);

    /**
     * null stands for unset and is what Iface receives when the field is missing.
     */
    private GalleryOriginDataInfo galleryOriginDataInfo;

    /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
      GALLERY_ORIGIN_DATA_INFO((short)1, "galleryOriginDataInfo");

      private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

      static {
        for (_Fields field : EnumSet.allOf(_Fields.class)) {
          byName.put(field.getFieldName(), field);
        }
      }

      /**
       * Find the _Fields constant that matches fieldId, or null if its not found.
       */
      public static _Fields findByThriftId(int fieldId) {
        switch(fieldId) {
          case 1: // GALLERY_ORIGIN_DATA_INFO
            return GALLERY_ORIGIN_DATA_INFO;
          default:
            return null;
        }
      }

      /**
       * Find the _Fields constant that matches fieldId, throwing an exception
       * if it is not found.
       */
      public static _Fields findByThriftIdOrThrow(int fieldId) {
        _Fields fields = findByThriftId(fieldId);
        if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        return fields;
      }

      /**
       * Find the _Fields constant that matches name, or null if its not found.
       */
      public static _Fields findByName(String name) {
        return byName.get(name);
      }

      private final short _thriftId;
      private final String _fieldName;

      _Fields(short thriftId, String fieldName) {
        _thriftId = thriftId;
        _fieldName = fieldName;
      }

      public short getThriftFieldId() {
        return _thriftId;
      }

      public String getFieldName() {
        return _fieldName;
      }
    }

    /**
     * Unmodifiable once the static block ends, and registered for this class through
     * addStructMetaDataMap.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    static {
      Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
      tmpMap.put(_Fields.GALLERY_ORIGIN_DATA_INFO, new org.apache.thrift.meta_data.FieldMetaData("galleryOriginDataInfo", org.apache.thrift.TFieldRequirementType.DEFAULT, 
          new StructMetaData(TType.STRUCT, GalleryOriginDataInfo.class)));
      metaDataMap = Collections.unmodifiableMap(tmpMap);
      org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(runImageTaggingWithDownloadInfo_args.class, metaDataMap);
    }

    public runImageTaggingWithDownloadInfo_args() {
    }

    public runImageTaggingWithDownloadInfo_args(
      GalleryOriginDataInfo galleryOriginDataInfo)
    {
      this();
      // Stores the struct reference without copying.
      this.galleryOriginDataInfo = galleryOriginDataInfo;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public runImageTaggingWithDownloadInfo_args(runImageTaggingWithDownloadInfo_args other) {
      if (other.isSetGalleryOriginDataInfo()) {
        // Copied through GalleryOriginDataInfo's copy constructor, so the copy has its own nested
        // struct.
        this.galleryOriginDataInfo = new GalleryOriginDataInfo(other.galleryOriginDataInfo);
      }
    }

    public runImageTaggingWithDownloadInfo_args deepCopy() {
      return new runImageTaggingWithDownloadInfo_args(this);
    }

    public void clear() {
      this.galleryOriginDataInfo = null;
    }

    public GalleryOriginDataInfo getGalleryOriginDataInfo() {
      return this.galleryOriginDataInfo;
    }

    public runImageTaggingWithDownloadInfo_args setGalleryOriginDataInfo(GalleryOriginDataInfo galleryOriginDataInfo) {
      // Stores the reference and returns this, so the call can be chained.
      this.galleryOriginDataInfo = galleryOriginDataInfo;
      return this;
    }

    public void unsetGalleryOriginDataInfo() {
      this.galleryOriginDataInfo = null;
    }

    /** Returns true if field galleryOriginDataInfo is set (has been assigned a value) and false otherwise */
    public boolean isSetGalleryOriginDataInfo() {
      return this.galleryOriginDataInfo != null;
    }

    public void setGalleryOriginDataInfoIsSet(boolean value) {
      // Only false has an effect, clearing the field.
      if (!value) {
        this.galleryOriginDataInfo = null;
      }
    }

    public void setFieldValue(_Fields field, Object value) {
      switch (field) {
      case GALLERY_ORIGIN_DATA_INFO:
        if (value == null) {
          unsetGalleryOriginDataInfo();
        } else {
          // Any non-null value must be a GalleryOriginDataInfo, or the cast throws.
          setGalleryOriginDataInfo((GalleryOriginDataInfo)value);
        }
        break;

      }
    }

    public Object getFieldValue(_Fields field) {
      switch (field) {
      case GALLERY_ORIGIN_DATA_INFO:
        return getGalleryOriginDataInfo();

      }
      throw new IllegalStateException();
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    public boolean isSet(_Fields field) {
      if (field == null) {
        throw new IllegalArgumentException();
      }

      switch (field) {
      case GALLERY_ORIGIN_DATA_INFO:
        return isSetGalleryOriginDataInfo();
      }
      throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object that) {
      if (that == null)
        return false;
      if (that instanceof runImageTaggingWithDownloadInfo_args)
        return this.equals((runImageTaggingWithDownloadInfo_args)that);
      return false;
    }

    public boolean equals(runImageTaggingWithDownloadInfo_args that) {
      if (that == null)
        return false;

      boolean this_present_galleryOriginDataInfo = this.isSetGalleryOriginDataInfo();
      boolean that_present_galleryOriginDataInfo = that.isSetGalleryOriginDataInfo();
      if (this_present_galleryOriginDataInfo || that_present_galleryOriginDataInfo) {
        if (!(this_present_galleryOriginDataInfo && that_present_galleryOriginDataInfo))
          return false;
        // When both sides hold a struct, GalleryOriginDataInfo.equals decides.
        if (!this.galleryOriginDataInfo.equals(that.galleryOriginDataInfo))
          return false;
      }

      return true;
    }

    @Override
    public int hashCode() {
      return 0;
    }

    public int compareTo(runImageTaggingWithDownloadInfo_args other) {
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }

      int lastComparison = 0;
      runImageTaggingWithDownloadInfo_args typedOther = (runImageTaggingWithDownloadInfo_args)other;

      // An instance without the struct sorts before one with it.
      lastComparison = Boolean.valueOf(isSetGalleryOriginDataInfo()).compareTo(typedOther.isSetGalleryOriginDataInfo());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetGalleryOriginDataInfo()) {
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.galleryOriginDataInfo, typedOther.galleryOriginDataInfo);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      return 0;
    }

    public _Fields fieldForId(int fieldId) {
      return _Fields.findByThriftId(fieldId);
    }

    /**
     * A galleryOriginDataInfo with a type code other than 12, or any unknown id, goes to TProtocolUtil.skip and
     * leaves the field null.
     */
    public void read(TProtocol iprot) throws org.apache.thrift.TException {
      TField fieldInfo;
      iprot.readStructBegin();
      while (true)
      {
        fieldInfo = iprot.readFieldBegin();
        if (fieldInfo.type == TType.STOP) { 
          break;
        }
        switch (fieldInfo.id) {
          case 1: // GALLERY_ORIGIN_DATA_INFO
            if (fieldInfo.type == TType.STRUCT) {
              // A fresh GalleryOriginDataInfo reads its own fields up to its own stop marker.
              this.galleryOriginDataInfo = new GalleryOriginDataInfo();
              this.galleryOriginDataInfo.read(iprot);
            } else { 
              TProtocolUtil.skip(iprot, fieldInfo.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, fieldInfo.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      validate();
    }

    public void write(TProtocol oprot) throws org.apache.thrift.TException {
      validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // A null struct leaves the message with only the stop marker.
      if (this.galleryOriginDataInfo != null) {
        oprot.writeFieldBegin(GALLERY_ORIGIN_DATA_INFO_FIELD_DESC);
        this.galleryOriginDataInfo.write(oprot);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder("runImageTaggingWithDownloadInfo_args(");

      sb.append("galleryOriginDataInfo:");
      if (this.galleryOriginDataInfo == null) {
        sb.append("null");
      } else {
        // The nested struct is printed through its own toString.
        sb.append(this.galleryOriginDataInfo);
      }
      sb.append(")");
      return sb.toString();
    }

    public void validate() {
    }

  }

  /**
   * Reply body for runImageTaggingWithDownloadInfo; it has the same single success field and the
   * same rules as the byte form's result.
   */
  public static class runImageTaggingWithDownloadInfo_result implements Serializable, Cloneable, org.apache.thrift.TBase<runImageTaggingWithDownloadInfo_result, runImageTaggingWithDownloadInfo_result._Fields> {
    private static final TStruct STRUCT_DESC = new TStruct("runImageTaggingWithDownloadInfo_result");

    private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.STRUCT, (short)0);

    /**
     * null means no ImageTaggingResult was produced or none arrived.
     */
    private ImageTaggingResult success;

    /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
      SUCCESS((short)0, "success");

      private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

      static {
        for (_Fields field : EnumSet.allOf(_Fields.class)) {
          byName.put(field.getFieldName(), field);
        }
      }

      /**
       * Find the _Fields constant that matches fieldId, or null if its not found.
       */
      public static _Fields findByThriftId(int fieldId) {
        switch(fieldId) {
          case 0: // SUCCESS
            return SUCCESS;
          default:
            return null;
        }
      }

      /**
       * Find the _Fields constant that matches fieldId, throwing an exception
       * if it is not found.
       */
      public static _Fields findByThriftIdOrThrow(int fieldId) {
        _Fields fields = findByThriftId(fieldId);
        if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        return fields;
      }

      /**
       * Find the _Fields constant that matches name, or null if its not found.
       */
      public static _Fields findByName(String name) {
        return byName.get(name);
      }

      private final short _thriftId;
      private final String _fieldName;

      _Fields(short thriftId, String fieldName) {
        _thriftId = thriftId;
        _fieldName = fieldName;
      }

      public short getThriftFieldId() {
        return _thriftId;
      }

      public String getFieldName() {
        return _fieldName;
      }
    }

    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    static {
      Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
      tmpMap.put(_Fields.SUCCESS, new org.apache.thrift.meta_data.FieldMetaData("success", org.apache.thrift.TFieldRequirementType.DEFAULT, 
          new StructMetaData(TType.STRUCT, ImageTaggingResult.class)));
      metaDataMap = Collections.unmodifiableMap(tmpMap);
      org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(runImageTaggingWithDownloadInfo_result.class, metaDataMap);
    }

    public runImageTaggingWithDownloadInfo_result() {
    }

    public runImageTaggingWithDownloadInfo_result(
      ImageTaggingResult success)
    {
      this();
      this.success = success;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public runImageTaggingWithDownloadInfo_result(runImageTaggingWithDownloadInfo_result other) {
      if (other.isSetSuccess()) {
        // The nested result is copied rather than shared.
        this.success = new ImageTaggingResult(other.success);
      }
    }

    public runImageTaggingWithDownloadInfo_result deepCopy() {
      return new runImageTaggingWithDownloadInfo_result(this);
    }

    public void clear() {
      this.success = null;
    }

    public ImageTaggingResult getSuccess() {
      return this.success;
    }

    public runImageTaggingWithDownloadInfo_result setSuccess(ImageTaggingResult success) {
      // Stores the reference and returns this.
      this.success = success;
      return this;
    }

    public void unsetSuccess() {
      this.success = null;
    }

    /** Returns true if field success is set (has been assigned a value) and false otherwise */
    public boolean isSetSuccess() {
      return this.success != null;
    }

    public void setSuccessIsSet(boolean value) {
      if (!value) {
        this.success = null;
      }
    }

    public void setFieldValue(_Fields field, Object value) {
      switch (field) {
      case SUCCESS:
        if (value == null) {
          unsetSuccess();
        } else {
          // Cast to ImageTaggingResult; any other type throws ClassCastException.
          setSuccess((ImageTaggingResult)value);
        }
        break;

      }
    }

    public Object getFieldValue(_Fields field) {
      switch (field) {
      case SUCCESS:
        return getSuccess();

      }
      throw new IllegalStateException();
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    public boolean isSet(_Fields field) {
      if (field == null) {
        throw new IllegalArgumentException();
      }

      switch (field) {
      case SUCCESS:
        return isSetSuccess();
      }
      throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object that) {
      if (that == null)
        return false;
      if (that instanceof runImageTaggingWithDownloadInfo_result)
        return this.equals((runImageTaggingWithDownloadInfo_result)that);
      return false;
    }

    public boolean equals(runImageTaggingWithDownloadInfo_result that) {
      if (that == null)
        return false;

      boolean this_present_success = this.isSetSuccess();
      boolean that_present_success = that.isSetSuccess();
      if (this_present_success || that_present_success) {
        if (!(this_present_success && that_present_success))
          return false;
        // When both sides hold a result, ImageTaggingResult.equals decides.
        if (!this.success.equals(that.success))
          return false;
      }

      return true;
    }

    @Override
    public int hashCode() {
      return 0;
    }

    public int compareTo(runImageTaggingWithDownloadInfo_result other) {
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }

      int lastComparison = 0;
      runImageTaggingWithDownloadInfo_result typedOther = (runImageTaggingWithDownloadInfo_result)other;

      // A result without success sorts before one with it.
      lastComparison = Boolean.valueOf(isSetSuccess()).compareTo(typedOther.isSetSuccess());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetSuccess()) {
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.success, typedOther.success);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      return 0;
    }

    public _Fields fieldForId(int fieldId) {
      return _Fields.findByThriftId(fieldId);
    }

    /**
     * A success with a type code other than 12 goes to TProtocolUtil.skip and leaves success null.
     */
    public void read(TProtocol iprot) throws org.apache.thrift.TException {
      TField fieldInfo;
      iprot.readStructBegin();
      while (true)
      {
        fieldInfo = iprot.readFieldBegin();
        if (fieldInfo.type == TType.STOP) { 
          break;
        }
        switch (fieldInfo.id) {
          case 0: // SUCCESS
            if (fieldInfo.type == TType.STRUCT) {
              // The nested result reads itself up to its own stop marker before the loop resumes.
              this.success = new ImageTaggingResult();
              this.success.read(iprot);
            } else { 
              TProtocolUtil.skip(iprot, fieldInfo.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, fieldInfo.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      validate();
    }

    public void write(TProtocol oprot) throws org.apache.thrift.TException {
      oprot.writeStructBegin(STRUCT_DESC);

      // A null success is left out, and recv_runImageTaggingWithDownloadInfo then throws
      // MISSING_RESULT.
      if (this.isSetSuccess()) {
        oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
        this.success.write(oprot);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder("runImageTaggingWithDownloadInfo_result(");

      sb.append("success:");
      if (this.success == null) {
        sb.append("null");
      } else {
        // The nested result is printed through its own toString.
        sb.append(this.success);
      }
      sb.append(")");
      return sb.toString();
    }

    public void validate() {
    }

  }

}
