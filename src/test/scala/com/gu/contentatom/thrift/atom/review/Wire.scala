/*
 * Test helpers shared by the review tests. They provide protocol factories, functions that turn a
 * struct or a raw writer into an exact byte array, and decoders that read bytes through a chosen
 * codec, either eagerly or lazily. They also build hand-made field blobs and structs and hold the
 * price, game and restaurant fixtures. Every encoding goes through raw, so output is trimmed to
 * the bytes actually written.
 */
package com.gu.contentatom.thrift.atom.review

import com.twitter.scrooge.{TArrayByteTransport, TFieldBlob, TLazyBinaryProtocol, ThriftStruct, ThriftStructCodec3}
import org.apache.thrift.protocol.{TBinaryProtocol, TCompactProtocol, TField, TProtocol, TType}
import org.apache.thrift.transport.{TMemoryBuffer, TMemoryInputTransport, TTransport}

/** Test helpers: write structs to bytes and read them back through a chosen protocol. */
object Wire {
  /**
   * These are factories rather than protocols, so each call wraps a fresh transport.
   */
  val binary: TTransport => TProtocol = new TBinaryProtocol(_)
  val compact: TTransport => TProtocol = new TCompactProtocol(_)

  /**
   * Starts with a 64-byte buffer that grows as needed, then copies just the length bytes that were
   * written.
   */
  def raw(proto: TTransport => TProtocol)(write: TProtocol => Unit): Array[Byte] = {
    val buffer = new TMemoryBuffer(64)
    write(proto(buffer))
    java.util.Arrays.copyOfRange(buffer.getArray, 0, buffer.length)
  }

  def bytes(struct: ThriftStruct, proto: TTransport => TProtocol = binary): Array[Byte] =
    raw(proto)(struct.write)

  /**
   * Defaults to binary; pass the same factory that wrote the bytes.
   */
  def read[T <: ThriftStruct](codec: ThriftStructCodec3[T], bytes: Array[Byte], proto: TTransport => TProtocol = binary): T =
    codec.decode(proto(new TMemoryInputTransport(bytes)))

  /**
   * Lazy decoding here is binary only, so compact bytes cannot be read through it.
   */
  def readLazy[T <: ThriftStruct](codec: ThriftStructCodec3[T], bytes: Array[Byte]): T =
    codec.decode(new TLazyBinaryProtocol(TArrayByteTransport(bytes)))

  /**
   * Writes through the lazy protocol; the tests compare this output with the bytes a lazy struct
   * was decoded from.
   */
  def writeLazy(struct: ThriftStruct): Array[Byte] = {
    val transport = new TArrayByteTransport()
    struct.write(new TLazyBinaryProtocol(transport))
    transport.toByteArray
  }

  /** A blob for field `id` holding a string, as setField and _passthroughFields carry it. */
  def stringBlob(id: Short, value: String): TFieldBlob =
    // The content is compact-encoded because TFieldBlob.read reads it back through a compact
    // protocol, so read.readString returns value.
    TFieldBlob(new TField("extra", TType.STRING, id), raw(compact)(_.writeString(value)))

  /** A struct written by hand from (field, value writer) pairs. */
  def struct(fields: (TField, TProtocol => Unit)*): Array[Byte] = raw(binary) { p =>
    // There is no writeFieldEnd or struct begin and end, because the binary protocol writes
    // nothing for them; headers, values and the final STOP form the whole struct.
    fields.foreach { case (field, value) => p.writeFieldBegin(field); value(p) }
    p.writeFieldStop()
  }

  /**
   * game's pegiRating 12 and price GBP 1599 are the values the other tests assert against.
   */
  val price = Price("GBP", 1599)
  val game = GameReview("Cave Runner", Some("Small Studio"), Seq("PC", "Switch"), Some(price), Some(12), Some("platformer"))
  val restaurant = RestaurantReview("Corner Bistro", Some("Old Town"), Some("http://bistro.example"),
    Some(Address(Some("1 Market Street"), Some("AB1 2CD"))), Some(Geolocation(51.5, -0.12)))
}
