/*
 * Defines a Thrift struct Price with a required string currency (field 1) and a required i32 value
 * (field 2), together with a codec that reads and writes it through any TProtocol. Decoding
 * depends on the protocol: a LazyTProtocol yields a LazyImmutable that records only where the
 * currency string sits and decodes it on first access, while any other protocol builds an
 * Immutable straight away. Unknown field ids met while reading are kept as TFieldBlob passthrough
 * entries and written back after the known fields, so they survive a read-then-write round trip.
 * setField, unsetField and copy each return a new Immutable and leave the receiver unchanged.
 */
package com.gu.contentatom.thrift.atom.review

import java.util.Arrays

import com.twitter.scrooge.{TFieldBlob, LazyTProtocol, ThriftStruct, ThriftStructCodec3}
import org.apache.thrift.protocol._
import org.apache.thrift.transport.TMemoryBuffer
import scala.collection.mutable.Builder

object Price extends ThriftStructCodec3[Price] with Serializable {
  /**
   * Shared empty map handed out when decoding meets no unknown field, so the common case never
   * calls a builder's result.
   */
  private val NoPassthroughFields = Map.empty[Short, TFieldBlob]
  val Struct = new TStruct("Price")
  /**
   * The ids 1 and 2 declared here must match the case labels in both decoders, getFieldBlob,
   * setField and unsetField.
   */
  val CurrencyField = new TField("currency", TType.STRING, 1)
  val CurrencyFieldManifest = implicitly[Manifest[String]]
  val ValueField = new TField("value", TType.I32, 2)
  val ValueFieldManifest = implicitly[Manifest[Int]]

  /**
   * Field information in declaration order.
   */
  lazy val fieldInfos: scala.List[com.twitter.scrooge.ThriftStructFieldInfo] = scala.List[com.twitter.scrooge.ThriftStructFieldInfo](
    new com.twitter.scrooge.ThriftStructFieldInfo(
      CurrencyField,
      false,
      true,
      CurrencyFieldManifest,
      _root_.scala.None,
      _root_.scala.None,
      Map.empty,
      Map.empty
    ),
    new com.twitter.scrooge.ThriftStructFieldInfo(
      ValueField,
      false,
      true,
      ValueFieldManifest,
      _root_.scala.None,
      _root_.scala.None,
      Map.empty,
      Map.empty
    )
  )

  lazy val structAnnotations: Map[String, String] =
    Map.empty

  /**
   * Only currency can be checked because value is a primitive Int. write calls this first, so a
   * Price with a null currency throws before any byte reaches the protocol.
   */
  def validate(_item: Price) {
    if (_item.currency == null) throw new TProtocolException("Required field currency cannot be null")
  }

  /**
   * Uses the two-argument Immutable constructor, which supplies an empty map, so any unknown
   * fields carried from decoding are dropped.
   */
  def withoutPassthroughFields(original: Price): Price =
    new Immutable(
      currency =
        original.currency,
      value =
        original.value
    )

  override def encode(_item: Price, _oproto: TProtocol) { _item.write(_oproto) }

  /**
   * Skips over the currency string and keeps only its offset instead of building a String. The
   * returned LazyImmutable later decodes it from the same buffer through the same protocol.
   */
  private[this] def lazyDecode(_iprot: LazyTProtocol): Price = {

    // -1 means the field was not seen; LazyImmutable turns this sentinel into a null currency.
    var currencyOffset: Int = -1
    var _got_currency = false
    var value: Int = 0
    var _got_value = false
    var _passthroughFields: Builder[(Short, TFieldBlob), Map[Short, TFieldBlob]] = null
    var _done = false
    // Taken before readStructBegin so that, with the offset after readStructEnd, the whole encoded
    // struct can later be copied byte for byte by LazyImmutable.write.
    val _start_offset = _iprot.offset

    _iprot.readStructBegin()
    while (!_done) {
      val _field = _iprot.readFieldBegin()
      if (_field.`type` == TType.STOP) {
        _done = true
      } else {
        _field.id match {
          case 1 => { // currency
            _field.`type` match {
              case TType.STRING => {
                // Advances past the string and returns an offset that LazyImmutable later passes
                // to decodeString. A repeated field 1 simply overwrites the earlier offset, so the
                // last occurrence wins.
                currencyOffset = _iprot.offsetSkipString()
                _got_currency = true
              }
              // A known id arriving with the wrong wire type is rejected rather than skipped, so
              // the struct is never built with that field silently missing.
              case _actualType =>
                val _expectedType = TType.STRING
                throw new TProtocolException(
                  "Received wrong type for field 'currency' (expected=%s, actual=%s).".format(
                    ttypeToString(_expectedType),
                    ttypeToString(_actualType)
                  )
                )
            }
          }
          case 2 => { // value
            _field.`type` match {
              case TType.I32 => {
                value = readValueValue(_iprot)
                _got_value = true
              }
              case _actualType =>
                val _expectedType = TType.I32
                throw new TProtocolException(
                  "Received wrong type for field 'value' (expected=%s, actual=%s).".format(
                    ttypeToString(_expectedType),
                    ttypeToString(_actualType)
                  )
                )
            }
          }
          // The builder is created only on the first unknown id. TFieldBlob.read consumes that
          // field's bytes, which keeps the loop aligned on the next field header.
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

    // Presence is tracked by the _got flags, not by the variables, because 0 is both the default
    // and a legal wire value for value.
    if (!_got_currency) throw new TProtocolException("Required field 'currency' was not found in serialized data for struct Price")
    if (!_got_value) throw new TProtocolException("Required field 'value' was not found in serialized data for struct Price")
    // At this point _iprot.offset is just past the struct end, which closes the raw span that
    // starts at _start_offset.
    new LazyImmutable(
      _iprot,
      _iprot.buffer,
      _start_offset,
      _iprot.offset,
      currencyOffset,
      value,
      if (_passthroughFields == null)
        NoPassthroughFields
      else
        _passthroughFields.result()
    )
  }

  /**
   * Chooses the lazy or the eager path by the runtime type of the protocol. Both paths enforce the
   * same required-field and wire-type rules.
   */
  override def decode(_iprot: TProtocol): Price =
    _iprot match {
      case i: LazyTProtocol => lazyDecode(i)
      case _ => eagerDecode(_iprot)
    }

  private[this] def eagerDecode(_iprot: TProtocol): Price = {
    // null stands for "not read yet", but _got_currency is what decides presence.
    var currency: String = null
    var _got_currency = false
    var value: Int = 0
    var _got_value = false
    var _passthroughFields: Builder[(Short, TFieldBlob), Map[Short, TFieldBlob]] = null
    var _done = false

    _iprot.readStructBegin()
    while (!_done) {
      val _field = _iprot.readFieldBegin()
      if (_field.`type` == TType.STOP) {
        _done = true
      } else {
        _field.id match {
          case 1 => { // currency
            _field.`type` match {
              case TType.STRING => {
                currency = readCurrencyValue(_iprot)
                _got_currency = true
              }
              case _actualType =>
                val _expectedType = TType.STRING
                throw new TProtocolException(
                  "Received wrong type for field 'currency' (expected=%s, actual=%s).".format(
                    ttypeToString(_expectedType),
                    ttypeToString(_actualType)
                  )
                )
            }
          }
          case 2 => { // value
            _field.`type` match {
              case TType.I32 => {
                value = readValueValue(_iprot)
                _got_value = true
              }
              case _actualType =>
                val _expectedType = TType.I32
                throw new TProtocolException(
                  "Received wrong type for field 'value' (expected=%s, actual=%s).".format(
                    ttypeToString(_expectedType),
                    ttypeToString(_actualType)
                  )
                )
            }
          }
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

    if (!_got_currency) throw new TProtocolException("Required field 'currency' was not found in serialized data for struct Price")
    if (!_got_value) throw new TProtocolException("Required field 'value' was not found in serialized data for struct Price")
    // Unlike the lazy path, the currency String is fully materialised here.
    new Immutable(
      currency,
      value,
      if (_passthroughFields == null)
        NoPassthroughFields
      else
        _passthroughFields.result()
    )
  }

  /**
   * Builds an instance with no passthrough fields and does not validate, so a null currency fails
   * only when the instance is written.
   */
  def apply(
    currency: String,
    value: Int
  ): Price = new Immutable(
    currency,
    value
  )

  /**
   * Returns the instance itself as the Product2, so the pattern Price(c, v) binds c to _1
   * (currency) and v to _2 (value).
   */
  def unapply(_item: Price): _root_.scala.Option[_root_.scala.Product2[String, Int]] = _root_.scala.Some(_item)


  @inline private def readCurrencyValue(_iprot: TProtocol): String = {
    _iprot.readString()
  }

  @inline private def writeCurrencyField(currency_item: String, _oprot: TProtocol) {
    _oprot.writeFieldBegin(CurrencyField)
    writeCurrencyValue(currency_item, _oprot)
    _oprot.writeFieldEnd()
  }

  @inline private def writeCurrencyValue(currency_item: String, _oprot: TProtocol) {
    _oprot.writeString(currency_item)
  }

  @inline private def readValueValue(_iprot: TProtocol): Int = {
    _iprot.readI32()
  }

  @inline private def writeValueField(value_item: Int, _oprot: TProtocol) {
    _oprot.writeFieldBegin(ValueField)
    writeValueValue(value_item, _oprot)
    _oprot.writeFieldEnd()
  }

  @inline private def writeValueValue(value_item: Int, _oprot: TProtocol) {
    _oprot.writeI32(value_item)
  }


  /**
   * Codec that delegates every operation to the Price companion, so both objects decode and encode
   * identically.
   */
  object Immutable extends ThriftStructCodec3[Price] with Serializable {
    override def encode(_item: Price, _oproto: TProtocol) { _item.write(_oproto) }
    override def decode(_iprot: TProtocol): Price = Price.decode(_iprot)
    override lazy val metaData: com.twitter.scrooge.ThriftStructMetaData[Price] = Price.metaData
  }

  /**
   * The default read-only implementation of Price.  You typically should not need to
   * directly reference this class; instead, use the Price.apply method to construct
   * new instances.
   */
  class Immutable(
    val currency: String,
    val value: Int,
    override val _passthroughFields: Map[Short, TFieldBlob]) extends Price {
    /**
     * Convenience form that supplies an empty passthrough map.
     */
    def this(
      currency: String,
      value: Int
    ) = this(
      currency,
      value,
      Map.empty
    )
  }

  /**
   * This is another Immutable, this however keeps strings as lazy values that are lazily decoded from the backing
   * array byte on read.
   */
  private[this] class LazyImmutable(
    _proto: LazyTProtocol,
    _buf: Array[Byte],
     _start_offset: Int,
     _end_offset: Int,
     currencyOffset: Int,
    val value: Int,
    override val _passthroughFields: Map[Short, TFieldBlob])
  extends Price {

    /**
     * Override the super hash code to make it a lazy val rather than def.
     */
    override lazy val hashCode: Int = scala.runtime.ScalaRunTime._hashCode(this);

     // Decoded on first access from the stored offset; the lazy val caches the String, so later
     // reads do not decode again.
     lazy val currency: String = {
      if (currencyOffset == -1)
        null
      else {
        _proto.decodeString(_buf, currencyOffset)
      }
    }

    /**
     * Override write to just write directly the backing array when the protocol is a LazyTProtocol.
     *
     * It is safe to just write the backing array since all mutations create a new Immutable.
     */
    override def write(_oprot: TProtocol) {
      // For a LazyTProtocol the original bytes are copied unchanged, including any passthrough
      // fields in their received order, and validate is not called on this path. Any other
      // protocol falls back to the trait's field-by-field write.
      _oprot match {
        case i: LazyTProtocol => i.writeRaw(_buf, _start_offset, _end_offset - _start_offset)
        case _ => super.write(_oprot)
      }
    }
  }

  /**
   * Proxy trait for Price which allows you to wrap it and override behavior.
   */
  trait Proxy extends Price {
    /**
     * Implementers supply the wrapped Price; every accessor below forwards to it unless
     * overridden.
     */
    protected def _underlying_Price: Price
    override def currency: String = _underlying_Price.currency
    override def value: Int = _underlying_Price.value
    override def _passthroughFields = _underlying_Price._passthroughFields
  }
}

/**
 * Prefer the companion object's Price.apply for
 * construction if you don't need to specify passthrough fields
 */
trait Price
  extends ThriftStruct
  with scala.Product2[String, Int]
  with java.io.Serializable
{
  import Price._

  def currency: String
  def value: Int

  /**
   * Unknown fields keyed by their Thrift field id, each holding the field header and its encoded
   * bytes.
   */
  def _passthroughFields: Map[Short, TFieldBlob]
  def _1 = currency
  def _2 = value

  /**
   * Gets a field value encoded as a binary blob using TCompactProtocol.  If the specified field
   * is present in the passthrough map, that value is returned.  Otherwise, if the specified field
   * is known and not null, then the field is serialized and returned.
   */
  def getFieldBlob(_fieldId: Short): _root_.scala.Option[TFieldBlob] = {
    // lazy, so the buffer and protocol are created only when a known field actually has to be
    // serialised; a passthrough hit or an unknown id allocates nothing.
    lazy val _buff = new TMemoryBuffer(32)
    lazy val _oprot = new TCompactProtocol(_buff)
    // The passthrough map is consulted first, so an entry there wins even over ids 1 and 2.
    _passthroughFields.get(_fieldId) match {
      case blob: _root_.scala.Some[TFieldBlob] => blob
      case _root_.scala.None => {
        val _fieldOpt: _root_.scala.Option[TField] =
          _fieldId match {
            case 1 =>
              // A null currency yields None rather than an encoded empty value.
              if (currency ne null) {
                writeCurrencyValue(currency, _oprot)
                _root_.scala.Some(Price.CurrencyField)
              } else {
                _root_.scala.None
              }
            case 2 =>
              // value is always present, so id 2 always yields a blob. In compact encoding a value
              // of 5 is zigzag-mapped to 10 and written as the single varint byte 10.
              writeValueValue(value, _oprot)
              _root_.scala.Some(Price.ValueField)
            case _ => _root_.scala.None
          }
        _fieldOpt match {
          case _root_.scala.Some(_field) =>
            // The backing array may be longer than what was written (it starts at 32), so only the
            // first length bytes are copied into the blob.
            val _data = Arrays.copyOfRange(_buff.getArray, 0, _buff.length)
            _root_.scala.Some(TFieldBlob(_field, _data))
          case _root_.scala.None => _root_.scala.None
        }
      }
    }
  }

  /**
   * Collects TCompactProtocol-encoded field values according to `getFieldBlob` into a map.
   */
  def getFieldBlobs(ids: TraversableOnce[Short]): Map[Short, TFieldBlob] =
    (ids flatMap { id => getFieldBlob(id) map { id -> _ } }).toMap

  /**
   * Ids 1 and 2 decode the blob's bytes into the known fields; any other id adds or replaces a
   * passthrough entry. A blob for id 1 or 2 is never stored in passthrough.
   */
  def setField(_blob: TFieldBlob): Price = {
    var currency: String = this.currency
    var value: Int = this.value
    // An immutable map held in a var: += rebinds it to a new map and leaves the receiver's map
    // unchanged.
    var _passthroughFields = this._passthroughFields
    _blob.id match {
      case 1 =>
        currency = readCurrencyValue(_blob.read)
      case 2 =>
        value = readValueValue(_blob.read)
      case _ => _passthroughFields += (_blob.id -> _blob)
    }
    new Immutable(
      currency,
      value,
      _passthroughFields
    )
  }

  /**
   * Id 1 becomes null and id 2 becomes 0, so an unset value cannot be told apart from a real 0.
   * The id is also removed from passthrough in every case, and a result with a null currency will
   * throw when written.
   */
  def unsetField(_fieldId: Short): Price = {
    var currency: String = this.currency
    var value: Int = this.value

    _fieldId match {
      case 1 => currency = null
      case 2 => value = 0
      case _ =>
    }
    new Immutable(
      currency,
      value,
      _passthroughFields - _fieldId
    )
  }

  def unsetCurrency: Price = unsetField(1)

  def unsetValue: Price = unsetField(2)


  /**
   * Order: validate, currency (non-null once validate passes), value, then the passthrough blobs
   * in map iteration order, then the stop marker.
   */
  override def write(_oprot: TProtocol) {
    Price.validate(this)
    _oprot.writeStructBegin(Struct)
    if (currency ne null) writeCurrencyField(currency, _oprot)
    writeValueField(value, _oprot)
    if (_passthroughFields.nonEmpty) {
      _passthroughFields.values.foreach(_.write(_oprot))
    }
    _oprot.writeFieldStop()
    _oprot.writeStructEnd()
  }

  /**
   * Every parameter defaults to the current value, so copy() with no arguments yields an equal new
   * Immutable that keeps the same passthrough map.
   */
  def copy(
    currency: String = this.currency,
    value: Int = this.value,
    _passthroughFields: Map[Short, TFieldBlob] = this._passthroughFields
  ): Price =
    new Immutable(
      currency,
      value,
      _passthroughFields
    )

  override def canEqual(other: Any): Boolean = other.isInstanceOf[Price]

  /**
   * Compares currency and value through the product elements, then the passthrough maps, so two
   * prices that differ only in unknown fields are unequal.
   */
  override def equals(other: Any): Boolean =
    canEqual(other) &&
      _root_.scala.runtime.ScalaRunTime._equals(this, other) &&
      _passthroughFields == other.asInstanceOf[Price]._passthroughFields

  /**
   * Hashes only the product elements and leaves passthrough out, which still gives equal objects
   * equal hashes.
   */
  override def hashCode: Int = _root_.scala.runtime.ScalaRunTime._hashCode(this)

  override def toString: String = _root_.scala.runtime.ScalaRunTime._toString(this)


  override def productArity: Int = 2

  /**
   * Index 0 is currency and index 1 is value, matching _1 and _2; any other index throws.
   */
  override def productElement(n: Int): Any = n match {
    case 0 => this.currency
    case 1 => this.value
    case _ => throw new IndexOutOfBoundsException(n.toString())
  }

  override def productPrefix: String = "Price"
}
