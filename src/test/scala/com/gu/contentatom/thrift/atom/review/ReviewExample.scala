/*
 * Small program that prints a restaurant review and a game review next to their eager and lazy
 * decodings, each with an equality flag. roundTrip works for any struct paired with its codec;
 * main only supplies the two sample values.
 */
package com.gu.contentatom.thrift.atom.review

import com.twitter.scrooge.{TArrayByteTransport, TLazyBinaryProtocol, ThriftStruct, ThriftStructCodec3}
import org.apache.thrift.protocol.TBinaryProtocol
import org.apache.thrift.transport.{TMemoryBuffer, TMemoryInputTransport}

/**
 * Builds one review of each kind, writes it with TBinaryProtocol and reads it back eagerly and
 * lazily. Run with the command in README.md.
 */
object ReviewExample {
  def roundTrip[T <: ThriftStruct](codec: ThriftStructCodec3[T], review: T) {
    val buffer = new TMemoryBuffer(64)
    review.write(new TBinaryProtocol(buffer))
    // The buffer's backing array can be longer than the data written, so only the first length
    // bytes are copied.
    val bytes = java.util.Arrays.copyOfRange(buffer.getArray, 0, buffer.length)
    val eager = codec.decode(new TBinaryProtocol(new TMemoryInputTransport(bytes)))
    // The lazy protocol needs a TArrayByteTransport over the same bytes instead of a
    // TMemoryInputTransport.
    val lazily = codec.decode(new TLazyBinaryProtocol(TArrayByteTransport(bytes)))
    println("written: " + review)
    println("eager:   " + eager + " equal=" + (eager == review))
    println("lazy:    " + lazily + " equal=" + (lazily == review))
  }

  def main(args: Array[String]) {
    roundTrip(RestaurantReview, RestaurantReview(
      "Corner Bistro",
      approximateLocation = Some("Old Town"),
      address = Some(Address(Some("1 Market Street"), Some("AB1 2CD"))),
      geolocation = Some(Geolocation(51.5, -0.12))))
    roundTrip(GameReview, GameReview(
      "Cave Runner",
      publisher = Some("Small Studio"),
      platforms = Seq("PC", "Switch"),
      price = Some(Price("GBP", 1599)),
      pegiRating = Some(7)))
  }
}
