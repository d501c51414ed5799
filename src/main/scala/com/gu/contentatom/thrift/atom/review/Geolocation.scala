/*
 * Defines a Thrift struct holding two required doubles, lat (id 1) and lon (id 2), together with
 * its companion codec. decode reads fields until STOP and records whether each required id
 * arrived. It keeps unknown ids as raw TFieldBlobs and only then checks that both lat and lon were
 * present. write always emits both doubles followed by the kept blobs. Values come from apply or
 * Immutable, and equality covers the two doubles and the kept blobs.
 */
package com.gu.contentatom.thrift.atom.review

import com.twitter.scrooge.{TFieldBlob, ThriftStruct, ThriftStructCodec3}
import org.apache.thrift.protocol._
import scala.collection.mutable.Builder

object Geolocation extends ThriftStructCodec3[Geolocation] with Serializable {
  private val NoPassthroughFields = Map.empty[Short, TFieldBlob]
  val Struct = new TStruct("Geolocation")
  /**
   * decode matches the literal id 1 and DOUBLE type rather than this constant, so the two must be
   * changed together; the same holds for lon and id 2.
   */
  val LatField = new TField("lat", TType.DOUBLE, 1)
  val LatFieldManifest = implicitly[Manifest[Double]]
  val LonField = new TField("lon", TType.DOUBLE, 2)
  val LonFieldManifest = implicitly[Manifest[Double]]

  /**
   * Field information in declaration order.
   */
  lazy val fieldInfos: scala.List[com.twitter.scrooge.ThriftStructFieldInfo] = scala.List[com.twitter.scrooge.ThriftStructFieldInfo](
    new com.twitter.scrooge.ThriftStructFieldInfo(
      LatField,
      false,
      true,
      LatFieldManifest,
      _root_.scala.None,
      _root_.scala.None,
      Map.empty,
      Map.empty
    ),
    new com.twitter.scrooge.ThriftStructFieldInfo(
      LonField,
      false,
      true,
      LonFieldManifest,
      _root_.scala.None,
      _root_.scala.None,
      Map.empty,
      Map.empty
    )
  )

  lazy val structAnnotations: Map[String, String] =
    Map.empty

  /**
   * Uses the two-argument constructor, which sets an empty passthrough map, so only lat and lon
   * carry over.
   */
  def withoutPassthroughFields(original: Geolocation): Geolocation =
    new Immutable(
      lat =
        original.lat,
      lon =
        original.lon
    )

  override def encode(_item: Geolocation, _oproto: TProtocol) { _item.write(_oproto) }

  /**
   * Because 0.0 is a valid coordinate, presence is tracked with separate _got flags instead of by
   * value. For example, (1, DOUBLE 51.5), (2, DOUBLE -0.12), STOP gives Geolocation(51.5, -0.12).
   * A repeated id keeps its last value, and a known id with a non-DOUBLE type throws before its
   * value is read.
   */
  override def decode(_iprot: TProtocol): Geolocation = {
    // Placeholder only; it reaches the result only if _got_lat has become true.
    var lat: Double = 0.0
    var _got_lat = false
    var lon: Double = 0.0
    var _got_lon = false
    var _passthroughFields: Builder[(Short, TFieldBlob), Map[Short, TFieldBlob]] = null
    var _done = false

    _iprot.readStructBegin()
    while (!_done) {
      val _field = _iprot.readFieldBegin()
      if (_field.`type` == TType.STOP) {
        _done = true
      } else {
        _field.id match {
          case 1 => { // lat
            _field.`type` match {
              case TType.DOUBLE => {
                lat = readLatValue(_iprot)
                _got_lat = true
              }
              case _actualType =>
                val _expectedType = TType.DOUBLE
                throw new TProtocolException(
                  "Received wrong type for field 'lat' (expected=%s, actual=%s).".format(
                    ttypeToString(_expectedType),
                    ttypeToString(_actualType)
                  )
                )
            }
          }
          case 2 => { // lon
            _field.`type` match {
              case TType.DOUBLE => {
                lon = readLonValue(_iprot)
                _got_lon = true
              }
              case _actualType =>
                val _expectedType = TType.DOUBLE
                throw new TProtocolException(
                  "Received wrong type for field 'lon' (expected=%s, actual=%s).".format(
                    ttypeToString(_expectedType),
                    ttypeToString(_actualType)
                  )
                )
            }
          }
          // Any id other than 1 or 2 is kept whole as a TFieldBlob keyed by id so write can emit
          // it again; a repeated unknown id keeps the last blob.
          case _ => {
            if (_passthroughFields == null)
              _passthroughFields = Map.newBuilder[Short, TFieldBlob]
            _passthroughFields += (_field.id -> TFieldBlob.read(_field, _iprot))
          }
        }
        _iprot.readFieldEnd()
      }
    }
    _iprot.readStructEnd()

    // The checks run after readStructEnd, lat first, so a struct missing both coordinates reports
    // lat; (2, DOUBLE 1.5), STOP throws for lat.
    if (!_got_lat) throw new TProtocolException("Required field 'lat' was not found in serialized data for struct Geolocation")
    if (!_got_lon) throw new TProtocolException("Required field 'lon' was not found in serialized data for struct Geolocation")
    new Immutable(
      lat,
      lon,
      if (_passthroughFields == null)
        NoPassthroughFields
      else
        _passthroughFields.result()
    )
  }

  /**
   * No defaults: both coordinates must be given, matching their required status in decode.
   */
  def apply(
    lat: Double,
    lon: Double
  ): Geolocation = new Immutable(
    lat,
    lon
  )

  @inline private def readLatValue(_iprot: TProtocol): Double = {
    _iprot.readDouble()
  }

  /**
   * Header, double value and field end; write calls this for every instance.
   */
  @inline private def writeLatField(lat_item: Double, _oprot: TProtocol) {
    _oprot.writeFieldBegin(LatField)
    writeLatValue(lat_item, _oprot)
    _oprot.writeFieldEnd()
  }

  @inline private def writeLatValue(lat_item: Double, _oprot: TProtocol) {
    _oprot.writeDouble(lat_item)
  }

  @inline private def readLonValue(_iprot: TProtocol): Double = {
    _iprot.readDouble()
  }

  @inline private def writeLonField(lon_item: Double, _oprot: TProtocol) {
    _oprot.writeFieldBegin(LonField)
    writeLonValue(lon_item, _oprot)
    _oprot.writeFieldEnd()
  }

  @inline private def writeLonValue(lon_item: Double, _oprot: TProtocol) {
    _oprot.writeDouble(lon_item)
  }

  /**
   * The default read-only implementation of Geolocation.  You typically should not need to
   * directly reference this class; instead, use the Geolocation.apply method to construct
   * new instances.
   */
  class Immutable(
    val lat: Double,
    val lon: Double,
    override val _passthroughFields: Map[Short, TFieldBlob]) extends Geolocation {
    /**
     * Used by apply and withoutPassthroughFields; supplies an empty passthrough map.
     */
    def this(
      lat: Double,
      lon: Double
    ) = this(
      lat,
      lon,
      Map.empty
    )
  }
}

/**
 * Prefer the companion object's Geolocation.apply for
 * construction if you don't need to specify passthrough fields
 */
trait Geolocation
  extends ThriftStruct
  with scala.Product2[Double, Double]
  with java.io.Serializable
{
  import Geolocation._

  def lat: Double
  def lon: Double

  def _passthroughFields: Map[Short, TFieldBlob]
  def _1 = lat
  def _2 = lon

  /**
   * A Double cannot be absent, so both fields are written with no presence check. The kept blobs
   * follow in map iteration order, then STOP.
   */
  override def write(_oprot: TProtocol) {
    _oprot.writeStructBegin(Struct)
    writeLatField(lat, _oprot)
    writeLonField(lon, _oprot)
    if (_passthroughFields.nonEmpty) {
      _passthroughFields.values.foreach(_.write(_oprot))
    }
    _oprot.writeFieldStop()
    _oprot.writeStructEnd()
  }

  override def canEqual(other: Any): Boolean = other.isInstanceOf[Geolocation]

  /**
   * Requires both doubles and both passthrough maps to match, so coordinates that differ only in
   * unknown fields are unequal.
   */
  override def equals(other: Any): Boolean =
    canEqual(other) &&
      _root_.scala.runtime.ScalaRunTime._equals(this, other) &&
      _passthroughFields == other.asInstanceOf[Geolocation]._passthroughFields

  /**
   * Hashes lat and lon only; the passthrough map is left out, which still gives equal instances
   * equal hashes.
   */
  override def hashCode: Int = _root_.scala.runtime.ScalaRunTime._hashCode(this)

  override def toString: String = _root_.scala.runtime.ScalaRunTime._toString(this)


  override def productArity: Int = 2

  /**
   * Index 0 is lat and 1 is lon, matching _1 and _2; any other index throws.
   */
  override def productElement(n: Int): Any = n match {
    case 0 => this.lat
    case 1 => this.lon
    case _ => throw new IndexOutOfBoundsException(n.toString())
  }

  override def productPrefix: String = "Geolocation"
}
