/*
 * Models a restaurant review as a Thrift struct and converts it to and from Thrift protocols. The
 * struct has one required string, two optional strings and two optional nested structs (Address,
 * Geolocation). The companion object holds the field descriptors, validation and both decode
 * paths. For a LazyTProtocol, string fields are kept as buffer offsets and only decoded when read;
 * any other protocol decodes everything at once. Field ids the decoders do not recognise are kept
 * as raw blobs and written back unchanged. The trait supplies accessors, write, copy, setField and
 * unsetField, and each of these edits returns a new Immutable rather than changing the receiver.
 */
package com.gu.contentatom.thrift.atom.review

import java.util.Arrays
import scala.collection.mutable.Builder
import scala.collection.immutable.{Map => ImmutableMap}
import com.twitter.scrooge.{
  LazyTProtocol, TFieldBlob, ThriftStruct, ThriftStructCodec3, ThriftStructFieldInfo, ThriftStructMetaData}
import org.apache.thrift.protocol._
import org.apache.thrift.transport.TMemoryBuffer

object RestaurantReview extends ThriftStructCodec3[RestaurantReview] {
  /**
   * Shared empty map used by both decoders when no unknown field ids were seen, so the common case
   * builds no map.
   */
  private val NoPassthroughFields = ImmutableMap.empty[Short, TFieldBlob]
  val Struct = new TStruct("RestaurantReview")
  /**
   * Field ids 1 to 5 declared here must match the case numbers used in both decoders,
   * getFieldBlob, setField and unsetField; productElement instead counts from 0.
   */
  val RestaurantNameField = new TField("restaurantName", TType.STRING, 1)
  val RestaurantNameFieldManifest = implicitly[Manifest[String]]
  val ApproximateLocationField = new TField("approximateLocation", TType.STRING, 2)
  val ApproximateLocationFieldManifest = implicitly[Manifest[String]]
  val WebAddressField = new TField("webAddress", TType.STRING, 3)
  val WebAddressFieldManifest = implicitly[Manifest[String]]
  val AddressField = new TField("address", TType.STRUCT, 4)
  val AddressFieldManifest = implicitly[Manifest[Address]]
  val GeolocationField = new TField("geolocation", TType.STRUCT, 5)
  val GeolocationFieldManifest = implicitly[Manifest[Geolocation]]

  /**
   * Field information in declaration order.
   */
  lazy val fieldInfos: scala.List[ThriftStructFieldInfo] = scala.List[ThriftStructFieldInfo](
    new ThriftStructFieldInfo(
      RestaurantNameField,
      false,
      true,
      RestaurantNameFieldManifest,
      None,
      None,
      ImmutableMap.empty[String, String],
      ImmutableMap.empty[String, String]
    ),
    new ThriftStructFieldInfo(
      ApproximateLocationField,
      true,
      false,
      ApproximateLocationFieldManifest,
      None,
      None,
      ImmutableMap.empty[String, String],
      ImmutableMap.empty[String, String]
    ),
    new ThriftStructFieldInfo(
      WebAddressField,
      true,
      false,
      WebAddressFieldManifest,
      None,
      None,
      ImmutableMap.empty[String, String],
      ImmutableMap.empty[String, String]
    ),
    new ThriftStructFieldInfo(
      AddressField,
      true,
      false,
      AddressFieldManifest,
      None,
      None,
      ImmutableMap.empty[String, String],
      ImmutableMap.empty[String, String]
    ),
    new ThriftStructFieldInfo(
      GeolocationField,
      true,
      false,
      GeolocationFieldManifest,
      None,
      None,
      ImmutableMap.empty[String, String],
      ImmutableMap.empty[String, String]
    )
  )

  /**
   * Empty, since the struct declares no annotations.
   */
  lazy val structAnnotations: ImmutableMap[String, String] =
    ImmutableMap.empty[String, String]

  /**
   * Checks that all required fields are non-null.
   */
  def validate(_item: RestaurantReview) {
    // Only restaurantName is checked because it is the sole required field. write calls this
    // before emitting any bytes, so RestaurantReview(null).write(p) or
    // x.unsetRestaurantName.write(p) throws and leaves p untouched.
    if (_item.restaurantName == null) throw new TProtocolException("Required field restaurantName cannot be null")
  }

  /**
   * Rebuilds through the five-argument constructor, which gives the copy an empty passthrough map.
   * Strings are carried over as they are, while nested structs are stripped recursively.
   */
  def withoutPassthroughFields(original: RestaurantReview): RestaurantReview =
    new Immutable(
      restaurantName =
        original.restaurantName,
      approximateLocation =
        {
          val field = original.approximateLocation
          field.map { field =>
            field
          }
        },
      webAddress =
        {
          val field = original.webAddress
          field.map { field =>
            field
          }
        },
      address =
        {
          val field = original.address
          field.map { field =>
            // Unknown fields inside the nested struct are dropped as well, not just those at this
            // level.
            Address.withoutPassthroughFields(field)
          }
        },
      geolocation =
        {
          val field = original.geolocation
          field.map { field =>
            Geolocation.withoutPassthroughFields(field)
          }
        }
    )

  /**
   * Goes through write, so encoding a value with a null restaurantName throws from validate.
   */
  override def encode(_item: RestaurantReview, _oproto: TProtocol) { _item.write(_oproto) }

  /**
   * Walks the struct once. Strings are recorded as offsets into the protocol's buffer, while
   * nested structs and unknown fields are decoded right away.
   */
  private[this] def lazyDecode(_iprot: LazyTProtocol): RestaurantReview = {

    // -1 marks a string field that was not seen, and LazyImmutable turns it into null or None.
    var restaurantNameOffset: Int = -1
    var _got_restaurantName = false
    var approximateLocationOffset: Int = -1
    var webAddressOffset: Int = -1
    var address: Option[Address] = None
    var geolocation: Option[Geolocation] = None
    var _passthroughFields: Builder[(Short, TFieldBlob), ImmutableMap[Short, TFieldBlob]] = null
    var _done = false
    // Taken before readStructBegin so that [start, end) covers the whole encoded struct, which
    // LazyImmutable.write can then copy back out byte for byte.
    val _start_offset = _iprot.offset

    _iprot.readStructBegin()
    while (!_done) {
      val _field = _iprot.readFieldBegin()
      if (_field.`type` == TType.STOP) {
        _done = true
      } else {
        _field.id match {
          case 1 =>
            _field.`type` match {
              case TType.STRING =>
                // Saves where the string starts and moves past it without building a String. If
                // the id appears twice, the later offset wins.
                restaurantNameOffset = _iprot.offsetSkipString
                // A separate flag is needed because the offset alone is only checked after the
                // loop ends.
                _got_restaurantName = true
              case _actualType =>
                val _expectedType = TType.STRING
                throw new TProtocolException(
                "Received wrong type for field 'restaurantName' (expected=%s, actual=%s).".format(
                ttypeToString(_expectedType),
                ttypeToString(_actualType)
              )
              )
            }
          case 2 =>
            _field.`type` match {
              case TType.STRING =>
                approximateLocationOffset = _iprot.offsetSkipString
              case _actualType =>
                val _expectedType = TType.STRING
                throw new TProtocolException(
                "Received wrong type for field 'approximateLocation' (expected=%s, actual=%s).".format(
                ttypeToString(_expectedType),
                ttypeToString(_actualType)
              )
              )
            }
          case 3 =>
            _field.`type` match {
              case TType.STRING =>
                webAddressOffset = _iprot.offsetSkipString
              case _actualType =>
                val _expectedType = TType.STRING
                throw new TProtocolException(
                "Received wrong type for field 'webAddress' (expected=%s, actual=%s).".format(
                ttypeToString(_expectedType),
                ttypeToString(_actualType)
              )
              )
            }
          case 4 =>
            _field.`type` match {
              case TType.STRUCT =>
                // Nested structs get no lazy treatment: they are fully decoded here, even on the
                // lazy path.
                address = Some(readAddressValue(_iprot))
              case _actualType =>
                val _expectedType = TType.STRUCT
                throw new TProtocolException(
                "Received wrong type for field 'address' (expected=%s, actual=%s).".format(
                ttypeToString(_expectedType),
                ttypeToString(_actualType)
              )
              )
            }
          case 5 =>
            _field.`type` match {
              case TType.STRUCT =>
                geolocation = Some(readGeolocationValue(_iprot))
              case _actualType =>
                val _expectedType = TType.STRUCT
                throw new TProtocolException(
                "Received wrong type for field 'geolocation' (expected=%s, actual=%s).".format(
                ttypeToString(_expectedType),
                ttypeToString(_actualType)
              )
              )
            }
          case _ =>
            // The builder is created only when the first unrecognised id arrives, and it is
            // finished only if one did.
            if (_passthroughFields == null)
              _passthroughFields = ImmutableMap.newBuilder[Short, TFieldBlob]
            // The field is captured with its header, so write can reproduce it. If an unknown id
            // repeats, the later blob replaces the earlier one in the built map.
            _passthroughFields += (_field.id -> TFieldBlob.read(_field, _iprot))
        }
        // Must follow every field, including skipped and passthrough ones, to keep the protocol's
        // field framing balanced.
        _iprot.readFieldEnd()
      }
    }
    _iprot.readStructEnd()

    // Fields can arrive in any order, so the required check can only happen after STOP. Because of
    // it, every LazyImmutable built below has a real restaurantName offset.
    if (!_got_restaurantName) throw new TProtocolException("Required field 'restaurantName' was not found in serialized data for struct RestaurantReview")
    // _iprot.offset is read after readStructEnd, so the end offset includes the STOP byte and the
    // raw copy is a complete struct.
    new LazyImmutable(
      _iprot,
      _iprot.buffer,
      _start_offset,
      _iprot.offset,
      restaurantNameOffset,
      approximateLocationOffset,
      webAddressOffset,
      address,
      geolocation,
      if (_passthroughFields == null) NoPassthroughFields else _passthroughFields.result()
    )
  }

  /**
   * Chooses the path by the runtime protocol type. Both paths give the same field values and the
   * same required-field errors.
   */
  override def decode(_iprot: TProtocol): RestaurantReview =
    _iprot match {
      case i: LazyTProtocol => lazyDecode(i)
      case i => eagerDecode(i)
    }

  /**
   * Same field loop as lazyDecode, except strings are read into values immediately and nothing
   * refers back to the input buffer.
   */
  private[this] def eagerDecode(_iprot: TProtocol): RestaurantReview = {
    var restaurantName: String = null
    var _got_restaurantName = false
    var approximateLocation: Option[String] = None
    var webAddress: Option[String] = None
    var address: Option[Address] = None
    var geolocation: Option[Geolocation] = None
    var _passthroughFields: Builder[(Short, TFieldBlob), ImmutableMap[Short, TFieldBlob]] = null
    var _done = false

    _iprot.readStructBegin()
    while (!_done) {
      val _field = _iprot.readFieldBegin()
      if (_field.`type` == TType.STOP) {
        _done = true
      } else {
        _field.id match {
          case 1 =>
            _field.`type` match {
              case TType.STRING =>
                // Read straight into a String. A repeated id 1 overwrites the earlier value.
                restaurantName = readRestaurantNameValue(_iprot)
                _got_restaurantName = true
              case _actualType =>
                val _expectedType = TType.STRING
                throw new TProtocolException(
                "Received wrong type for field 'restaurantName' (expected=%s, actual=%s).".format(
                ttypeToString(_expectedType),
                ttypeToString(_actualType)
              )
              )
            }
          case 2 =>
            _field.`type` match {
              case TType.STRING =>
                approximateLocation = Some(readApproximateLocationValue(_iprot))
              case _actualType =>
                val _expectedType = TType.STRING
                throw new TProtocolException(
                "Received wrong type for field 'approximateLocation' (expected=%s, actual=%s).".format(
                ttypeToString(_expectedType),
                ttypeToString(_actualType)
              )
              )
            }
          case 3 =>
            _field.`type` match {
              case TType.STRING =>
                webAddress = Some(readWebAddressValue(_iprot))
              case _actualType =>
                val _expectedType = TType.STRING
                throw new TProtocolException(
                "Received wrong type for field 'webAddress' (expected=%s, actual=%s).".format(
                ttypeToString(_expectedType),
                ttypeToString(_actualType)
              )
              )
            }
          case 4 =>
            _field.`type` match {
              case TType.STRUCT =>
                address = Some(readAddressValue(_iprot))
              case _actualType =>
                val _expectedType = TType.STRUCT
                throw new TProtocolException(
                "Received wrong type for field 'address' (expected=%s, actual=%s).".format(
                ttypeToString(_expectedType),
                ttypeToString(_actualType)
              )
              )
            }
          case 5 =>
            _field.`type` match {
              case TType.STRUCT =>
                geolocation = Some(readGeolocationValue(_iprot))
              case _actualType =>
                val _expectedType = TType.STRUCT
                throw new TProtocolException(
                "Received wrong type for field 'geolocation' (expected=%s, actual=%s).".format(
                ttypeToString(_expectedType),
                ttypeToString(_actualType)
              )
              )
            }
          // Unknown ids are collected exactly as in lazyDecode, so both paths round-trip fields
          // they do not recognise.
          case _ =>
            if (_passthroughFields == null)
              _passthroughFields = ImmutableMap.newBuilder[Short, TFieldBlob]
            _passthroughFields += (_field.id -> TFieldBlob.read(_field, _iprot))
        }
        _iprot.readFieldEnd()
      }
    }
    _iprot.readStructEnd()

    // Runs after the loop so it catches restaurantName missing anywhere in the struct. Optional
    // fields that were not seen stay None.
    if (!_got_restaurantName) throw new TProtocolException("Required field 'restaurantName' was not found in serialized data for struct RestaurantReview")
    new Immutable(
      restaurantName,
      approximateLocation,
      webAddress,
      address,
      geolocation,
      if (_passthroughFields == null) NoPassthroughFields else _passthroughFields.result()
    )
  }

  /**
   * Builds an Immutable with no passthrough fields. A null restaurantName is not checked here;
   * validate rejects it only when write is called.
   */
  def apply(
    restaurantName: String,
    approximateLocation: Option[String] = None,
    webAddress: Option[String] = None,
    address: Option[Address] = None,
    geolocation: Option[Geolocation] = None
  ): RestaurantReview =
    new Immutable(
      restaurantName,
      approximateLocation,
      webAddress,
      address,
      geolocation
    )

  /**
   * Returns the instance itself, which works because every RestaurantReview is a Product5 of its
   * five fields.
   */
  def unapply(_item: RestaurantReview): Option[Product5[String, Option[String], Option[String], Option[Address], Option[Geolocation]]] = Some(_item)

  /**
   * Each field has three helpers. read…Value and write…Value handle only the payload, and
   * write…Field wraps the payload in the field header; getFieldBlob uses the payload-only form
   * because TFieldBlob keeps the TField separately.
   */
  @inline private def readRestaurantNameValue(_iprot: TProtocol): String = {
    _iprot.readString()
  }

  @inline private def writeRestaurantNameField(restaurantName_item: String, _oprot: TProtocol) {
    _oprot.writeFieldBegin(RestaurantNameField)
    writeRestaurantNameValue(restaurantName_item, _oprot)
    _oprot.writeFieldEnd()
  }

  @inline private def writeRestaurantNameValue(restaurantName_item: String, _oprot: TProtocol) {
    _oprot.writeString(restaurantName_item)
  }

  @inline private def readApproximateLocationValue(_iprot: TProtocol): String = {
    _iprot.readString()
  }

  @inline private def writeApproximateLocationField(approximateLocation_item: String, _oprot: TProtocol) {
    _oprot.writeFieldBegin(ApproximateLocationField)
    writeApproximateLocationValue(approximateLocation_item, _oprot)
    _oprot.writeFieldEnd()
  }

  @inline private def writeApproximateLocationValue(approximateLocation_item: String, _oprot: TProtocol) {
    _oprot.writeString(approximateLocation_item)
  }

  @inline private def readWebAddressValue(_iprot: TProtocol): String = {
    _iprot.readString()
  }

  @inline private def writeWebAddressField(webAddress_item: String, _oprot: TProtocol) {
    _oprot.writeFieldBegin(WebAddressField)
    writeWebAddressValue(webAddress_item, _oprot)
    _oprot.writeFieldEnd()
  }

  @inline private def writeWebAddressValue(webAddress_item: String, _oprot: TProtocol) {
    _oprot.writeString(webAddress_item)
  }

  /**
   * Delegates to Address's codec, which picks its own lazy or eager path from the same protocol.
   */
  @inline private def readAddressValue(_iprot: TProtocol): Address = {
    Address.decode(_iprot)
  }

  @inline private def writeAddressField(address_item: Address, _oprot: TProtocol) {
    _oprot.writeFieldBegin(AddressField)
    writeAddressValue(address_item, _oprot)
    _oprot.writeFieldEnd()
  }

  @inline private def writeAddressValue(address_item: Address, _oprot: TProtocol) {
    // The nested struct writes itself, including its own validation and passthrough fields.
    address_item.write(_oprot)
  }

  @inline private def readGeolocationValue(_iprot: TProtocol): Geolocation = {
    Geolocation.decode(_iprot)
  }

  @inline private def writeGeolocationField(geolocation_item: Geolocation, _oprot: TProtocol) {
    _oprot.writeFieldBegin(GeolocationField)
    writeGeolocationValue(geolocation_item, _oprot)
    _oprot.writeFieldEnd()
  }

  @inline private def writeGeolocationValue(geolocation_item: Geolocation, _oprot: TProtocol) {
    geolocation_item.write(_oprot)
  }

  /**
   * Codec view of Immutable that hands every operation to the companion, so both resolve to the
   * same decode and metadata.
   */
  object Immutable extends ThriftStructCodec3[RestaurantReview] {
    override def encode(_item: RestaurantReview, _oproto: TProtocol) { _item.write(_oproto) }
    override def decode(_iprot: TProtocol): RestaurantReview = RestaurantReview.decode(_iprot)
    override lazy val metaData: ThriftStructMetaData[RestaurantReview] = RestaurantReview.metaData
  }

  /**
   * The default read-only implementation of RestaurantReview.  You typically should not need to
   * directly reference this class; instead, use the RestaurantReview.apply method to construct
   * new instances.
   */
  class Immutable(
    val restaurantName: String,
    val approximateLocation: Option[String],
    val webAddress: Option[String],
    val address: Option[Address],
    val geolocation: Option[Geolocation],
    override val _passthroughFields: ImmutableMap[Short, TFieldBlob]) extends RestaurantReview {
    /**
     * Convenience constructor used by apply and withoutPassthroughFields. It fills the passthrough
     * map with an empty one.
     */
    def this(
      restaurantName: String,
      approximateLocation: Option[String] = None,
      webAddress: Option[String] = None,
      address: Option[Address] = None,
      geolocation: Option[Geolocation] = None
    ) = this(
      restaurantName,
      approximateLocation,
      webAddress,
      address,
      geolocation,
      scala.collection.Map.empty
    )
  }

  /**
   * This Immutable variant is used when data is being decoded through a LazyTProtocol
   * (see [[com.gu.contentatom.thrift.atom.review.RestaurantReview.decode]]), allowing the string field values to be lazily
   * decoded from the buffer.
   */
  private[this] class LazyImmutable(
    _proto: LazyTProtocol,
    _buf: Array[Byte],
    _start_offset: Int,
    _end_offset: Int,
    restaurantNameOffset: Int,
    approximateLocationOffset: Int,
    webAddressOffset: Int,
    override val address: Option[Address],
    override val geolocation: Option[Geolocation],
    override val _passthroughFields: ImmutableMap[Short, TFieldBlob])
  extends RestaurantReview {

    /**
     * When the target is also a LazyTProtocol, the originally decoded bytes are copied out
     * unchanged, skipping validate and re-encoding. Any other protocol falls back to the
     * field-by-field write. Results of copy or setField are Immutable, so they never take this
     * path.
     */
    override def write(_oprot: TProtocol) {
      _oprot match {
        case i: LazyTProtocol => i.writeRaw(_buf, _start_offset, _end_offset - _start_offset)
        case _ => super.write(_oprot)
      }
    }

    /**
     * Decoded from the shared buffer on first access and cached afterwards; a field that is never
     * read is never turned into a String.
     */
    lazy val restaurantName: String =
      // After lazyDecode this branch never runs, since decoding fails unless a restaurantName
      // offset was recorded.
      if (restaurantNameOffset == -1)
        null
      else {
        _proto.decodeString(_buf, restaurantNameOffset)
      }
    /**
     * An offset of -1 means field 2 was absent when the struct was decoded.
     */
    lazy val approximateLocation: Option[String] =
      if (approximateLocationOffset == -1)
        None
      else {
        Some(_proto.decodeString(_buf, approximateLocationOffset))
      }
    lazy val webAddress: Option[String] =
      if (webAddressOffset == -1)
        None
      else {
        Some(_proto.decodeString(_buf, webAddressOffset))
      }

    /**
     * Override the super hash code to make it a lazy val rather than def,
     * so the computed value is cached.
     */
    override lazy val hashCode = super.hashCode
  }

  /**
   * Delegates all field accessors to an underlying RestaurantReview.
   */
  trait Proxy extends RestaurantReview {
    /**
     * Subclasses supply the wrapped instance, and every accessor, including the passthrough map,
     * reads through to it on each call.
     */
    protected def _underlying_RestaurantReview: RestaurantReview
    override def restaurantName: String = _underlying_RestaurantReview.restaurantName
    override def approximateLocation: Option[String] = _underlying_RestaurantReview.approximateLocation
    override def webAddress: Option[String] = _underlying_RestaurantReview.webAddress
    override def address: Option[Address] = _underlying_RestaurantReview.address
    override def geolocation: Option[Geolocation] = _underlying_RestaurantReview.geolocation
    override def _passthroughFields = _underlying_RestaurantReview._passthroughFields
  }
}

/**
 *  Models a review of a restaurant
 */

trait RestaurantReview
  extends ThriftStruct
  with Product5[String, Option[String], Option[String], Option[Address], Option[Geolocation]]
  with java.io.Serializable
{
  import RestaurantReview._

  /**
   * Required field. Implementations may still return null, and validate catches that at write
   * time.
   */
  def restaurantName: String
  def approximateLocation: Option[String]
  def webAddress: Option[String]
  def address: Option[Address]
  def geolocation: Option[Geolocation]

  /**
   * Default for implementations that keep no unknown fields. Immutable, LazyImmutable and Proxy
   * all override it.
   */
  def _passthroughFields: ImmutableMap[Short, TFieldBlob] = ImmutableMap.empty[Short, TFieldBlob]
  /**
   * The accessors _1 to _5 follow field order 1 to 5 and back the Product5 view used by unapply,
   * equals, hashCode and toString.
   */
  def _1 = restaurantName
  def _2 = approximateLocation
  def _3 = webAddress
  def _4 = address
  def _5 = geolocation

  /**
   * Gets a field value encoded as a binary blob using TCompactProtocol.  If the specified field
   * is present in the passthrough map, that value is returned.  Otherwise, if the specified field
   * is known and set, then the field is serialized and returned.
   */
  def getFieldBlob(_fieldId: Short): Option[TFieldBlob] = {
    // Lazy, so a buffer is allocated only if a known, set field is actually serialised. 32 is only
    // the starting capacity of a buffer that grows.
    lazy val _buff = new TMemoryBuffer(32)
    lazy val _oprot = new TCompactProtocol(_buff)
    // The passthrough map is checked first, so a stored blob for an unknown id is returned as it
    // was received without re-encoding.
    _passthroughFields.get(_fieldId) orElse {
      val _fieldOpt: Option[TField] =
        _fieldId match {
          case 1 =>
            // An unset field yields None and nothing is written. Example: getFieldBlob(2) on a
            // review with approximateLocation = None gives None, and getFieldBlob(9) gives None
            // unless 9 is in the passthrough map.
            if (restaurantName != null) {
              writeRestaurantNameValue(restaurantName, _oprot)
              Some(RestaurantReview.RestaurantNameField)
            } else {
              None
            }
          case 2 =>
            if (approximateLocation.isDefined) {
              writeApproximateLocationValue(approximateLocation.get, _oprot)
              Some(RestaurantReview.ApproximateLocationField)
            } else {
              None
            }
          case 3 =>
            if (webAddress.isDefined) {
              writeWebAddressValue(webAddress.get, _oprot)
              Some(RestaurantReview.WebAddressField)
            } else {
              None
            }
          case 4 =>
            if (address.isDefined) {
              writeAddressValue(address.get, _oprot)
              Some(RestaurantReview.AddressField)
            } else {
              None
            }
          case 5 =>
            if (geolocation.isDefined) {
              writeGeolocationValue(geolocation.get, _oprot)
              Some(RestaurantReview.GeolocationField)
            } else {
              None
            }
          case _ => None
        }
      _fieldOpt match {
        case Some(_field) =>
          // Copies only the written length, because the buffer's backing array may be larger than
          // the bytes in it.
          val _data = Arrays.copyOfRange(_buff.getArray, 0, _buff.length)
          Some(TFieldBlob(_field, _data))
        case None =>
          None
      }
    }
  }

  /**
   * Collects TCompactProtocol-encoded field values according to `getFieldBlob` into a map.
   */
  def getFieldBlobs(ids: TraversableOnce[Short]): ImmutableMap[Short, TFieldBlob] =
    (ids flatMap { id => getFieldBlob(id) map { id -> _ } }).toMap

  /**
   * Sets a field using a TCompactProtocol-encoded binary blob.  If the field is a known
   * field, the blob is decoded and the field is set to the decoded value.  If the field
   * is unknown, then the blob will be stored in _passthroughFields.
   */
  def setField(_blob: TFieldBlob): RestaurantReview = {
    // Starts from the current values so that only the field named by the blob changes, and the
    // result is always a new Immutable.
    var restaurantName: String = this.restaurantName
    var approximateLocation: Option[String] = this.approximateLocation
    var webAddress: Option[String] = this.webAddress
    var address: Option[Address] = this.address
    var geolocation: Option[Geolocation] = this.geolocation
    var _passthroughFields = this._passthroughFields
    _blob.id match {
      case 1 =>
        // _blob.read yields a protocol over the blob's compact-encoded payload, so the blob must
        // hold only the value bytes, as getFieldBlob produces.
        restaurantName = readRestaurantNameValue(_blob.read)
      case 2 =>
        approximateLocation = Some(readApproximateLocationValue(_blob.read))
      case 3 =>
        webAddress = Some(readWebAddressValue(_blob.read))
      case 4 =>
        address = Some(readAddressValue(_blob.read))
      case 5 =>
        geolocation = Some(readGeolocationValue(_blob.read))
      // An unknown id is added to the passthrough map, replacing any earlier blob with the same
      // id. Known ids leave the map as it is.
      case _ => _passthroughFields += (_blob.id -> _blob)
    }
    // Always an Immutable, even when called on a LazyImmutable, so the raw-bytes write shortcut is
    // lost after any edit.
    new Immutable(
      restaurantName,
      approximateLocation,
      webAddress,
      address,
      geolocation,
      _passthroughFields
    )
  }

  /**
   * If the specified field is optional, it is set to None.  Otherwise, if the field is
   * known, it is reverted to its default value; if the field is unknown, it is removed
   * from the passthroughFields map, if present.
   */
  def unsetField(_fieldId: Short): RestaurantReview = {
    // Copies the current values, then resets the chosen field to null or None. Unknown ids leave
    // all five fields unchanged.
    var restaurantName: String = this.restaurantName
    var approximateLocation: Option[String] = this.approximateLocation
    var webAddress: Option[String] = this.webAddress
    var address: Option[Address] = this.address
    var geolocation: Option[Geolocation] = this.geolocation

    _fieldId match {
      case 1 =>
        // The result fails validate on write until a name is set again, for example with copy or
        // setField.
        restaurantName = null
      case 2 =>
        approximateLocation = None
      case 3 =>
        webAddress = None
      case 4 =>
        address = None
      case 5 =>
        geolocation = None
      case _ =>
    }
    // The id is removed from the passthrough map in every case. For known ids this usually does
    // nothing, since the decoders never put ids 1 to 5 there.
    new Immutable(
      restaurantName,
      approximateLocation,
      webAddress,
      address,
      geolocation,
      _passthroughFields - _fieldId
    )
  }

  /**
   * The unset…Field methods are shorthands for unsetField with their field id (1 to 5).
   */
  def unsetRestaurantName: RestaurantReview = unsetField(1)

  def unsetApproximateLocation: RestaurantReview = unsetField(2)

  def unsetWebAddress: RestaurantReview = unsetField(3)

  def unsetAddress: RestaurantReview = unsetField(4)

  def unsetGeolocation: RestaurantReview = unsetField(5)


  /**
   * validate runs before writeStructBegin, so a missing name throws without any partial output.
   * Known fields go out in id order, then passthrough blobs in the map's iteration order, then
   * STOP.
   */
  override def write(_oprot: TProtocol) {
    RestaurantReview.validate(this)
    _oprot.writeStructBegin(Struct)
    if (restaurantName != null) {
      writeRestaurantNameField(restaurantName, _oprot)
    }
    if (approximateLocation.isDefined) writeApproximateLocationField(approximateLocation.get, _oprot)
    if (webAddress.isDefined) writeWebAddressField(webAddress.get, _oprot)
    if (address.isDefined) writeAddressField(address.get, _oprot)
    if (geolocation.isDefined) writeGeolocationField(geolocation.get, _oprot)
    // Passthrough blobs carry their own field headers, so they are written as they are, without a
    // write…Field wrapper.
    if (_passthroughFields.nonEmpty) {
      _passthroughFields.values.foreach { _.write(_oprot) }
    }
    _oprot.writeFieldStop()
    _oprot.writeStructEnd()
  }

  /**
   * Every parameter defaults to the current value. A copy with no arguments still produces a new
   * Immutable that keeps the passthrough fields.
   */
  def copy(
    restaurantName: String = this.restaurantName,
    approximateLocation: Option[String] = this.approximateLocation,
    webAddress: Option[String] = this.webAddress,
    address: Option[Address] = this.address,
    geolocation: Option[Geolocation] = this.geolocation,
    _passthroughFields: ImmutableMap[Short, TFieldBlob] = this._passthroughFields
  ): RestaurantReview =
    new Immutable(
      restaurantName,
      approximateLocation,
      webAddress,
      address,
      geolocation,
      _passthroughFields
    )

  override def canEqual(other: Any): Boolean = other.isInstanceOf[RestaurantReview]

  /**
   * _equals compares only the five product elements, so the passthrough maps are compared
   * separately. Two reviews differing only in an unknown field are therefore unequal.
   */
  override def equals(other: Any): Boolean =
    canEqual(other) &&
      _root_.scala.runtime.ScalaRunTime._equals(this, other) &&
      _passthroughFields == other.asInstanceOf[RestaurantReview]._passthroughFields

  /**
   * Hashes just the five product elements and not the passthrough map, so equal values still share
   * a hash.
   */
  override def hashCode: Int = _root_.scala.runtime.ScalaRunTime._hashCode(this)

  override def toString: String = _root_.scala.runtime.ScalaRunTime._toString(this)


  /**
   * Five elements, matching the Product5 view and the five declared fields.
   */
  override def productArity: Int = 5

  /**
   * Indexes start at 0, one less than the Thrift field ids: element 0 is field 1 and element 4 is
   * field 5.
   */
  override def productElement(n: Int): Any = n match {
    case 0 => this.restaurantName
    case 1 => this.approximateLocation
    case 2 => this.webAddress
    case 3 => this.address
    case 4 => this.geolocation
    case _ => throw new IndexOutOfBoundsException(n.toString)
  }

  /**
   * Used by toString through ScalaRunTime, which gives output such as
   * RestaurantReview(name,None,None,None,None).
   */
  override def productPrefix: String = "RestaurantReview"
}
