package app.wrapper2

import model.EntryValue

import document.ByteSource
import document.Document
import document.DocumentReader

import component.AggregateBinding
import component.AppComponent
import component.Binding
import component.ConfigBinding
import component.DefaultFactory
import component.FactoryBinding
import component.ManagerBinding
import component.ReadyState
import component.ScopedProvider
import component.StoreBinding
import component.SystemBinding
import component.ValueProvider

import asn1.Encodable
import asn1.FixedEncodingStream
import asn1.Primitive

import support.Failures
import support.HandlerFactory

import scanning.ScanStatus

import vision.TextBlockData
import vision.Transform

import ads.ListenerHost

import accessibility.ViewCommand
import adrequest.RequestClient
import bar.ActionBarState
import bar.ContextBinding
import bar.Holder
import bar.ServiceBinding
import binding.InstanceProvider
import entries.EntryOperations
import errors.JsonTypeException
import futures.ResultFuture
import holders.CallbackHolder
import holders.EventListener
import inject.InstanceSource
import items.Item
import json.ValueConstructor
import listeners.ListenerRegistry
import loading.DocumentLoader
import menu.MenuCallback
import menu.MenuModel
import migration.SchemaMigration
import observe.ChangeObserver
import owners.EntryOwner
import prefs.PreferenceEntry
import ready.ResettableFlag
import recognition.RecognizedElement
import sources.Source
import tasks.FailureCallback
import viewsupport.ContentInfoSource
import viewsupport.ViewLayout
import viewsupport.ViewSupport

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.Context
import android.graphics.Matrix
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.Window

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.work.impl.WorkDatabase

import com.google.android.gms.internal.ads.JC
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.mlkit.vision.documentscanner.internal.GmsDocumentScanningDelegateActivity

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet
import java.util.Enumeration
import java.util.LinkedHashMap
import java.util.TreeMap

/**
 * Shared holder whose behaviour is selected by [kind]; [value] carries the wrapped object.
 */
open class TaggedHolder : MenuCallback, ContentInfoSource, ResettableFlag, JC, InstanceSource, FailureCallback, ViewCommand, ListenerHost, DocumentLoader, EntryOperations, Transform, ValueConstructor {

    /**
     * Selects which interface behaviour the instance serves: toString, onMenuItemSelected and
     * onMenuChanged branch on it, and the constructors set 3 for ContentInfo, 15 for Source and 22
     * in createEncoder's fallback.
     */
    @JvmField
    var kind: Int

    /**
     * Holds a different type depending on the method called, and each method casts it to the type
     * it needs, so calling a method on a holder built around another type ends in a
     * ClassCastException.
     */
    @JvmField
    var value: Any? = null

    /**
     * Kind 6 gets a handler bound to the main looper; every other kind starts with an empty
     * insertion-ordered map, which is the map addMigrations fills.
     */
    constructor(kind: Int) {
        this.kind = kind
        if (kind != 6) {
            value = LinkedHashMap<Any?, Any?>()
        } else {
            value = HandlerFactory.create(Looper.getMainLooper())
        }
    }

    // The second argument only distinguishes this constructor; no value is stored.
    constructor(kind: Int, ignored: Int) {
        this.kind = kind
    }

    /**
     * Stores the argument as given, including null, with no check against the kind.
     */
    constructor(kind: Int, data: Any?) {
        this.kind = kind
        value = data
    }

    constructor(source: Source) : this(15, source)

    constructor(info: ContentInfo) {
        kind = 3
        value = info
    }

    companion object {
        /**
         * Picks the encoder by name: "DER" gives a FixedEncodingStream in mode 0, "DL" one in mode
         * 1, and any other string a plain kind-22 holder that writes straight to the given stream
         * through writeByte and writeBytes.
         */
        @JvmStatic
        fun createEncoder(output: ByteArrayOutputStream, encoding: String): TaggedHolder =
            when (encoding) {
                "DER" -> FixedEncodingStream(output, 0)
                "DL" -> FixedEncodingStream(output, 1)
                else -> TaggedHolder(22, output)
            }
    }

    @Throws(IOException::class)
    fun encodeAll(e: Enumeration<*>) {
        // Each element must be an Encodable; anything else fails the cast. Each element is written
        // in order with its tag.
        while (e.hasMoreElements()) encodeElement((e.nextElement() as Encodable).toPrimitive(), true)
    }

    @Throws(IOException::class)
    fun encodeOctets(tagClass: Int, cons: Boolean, bytes: ByteArray) {
        if (cons) {
            writeByte(tagClass)
        }
        writeLength(bytes.size)
        writeBytes(bytes, 0, bytes.size)
    }

    @Throws(IOException::class)
    fun encodeConstructed(tagged: Boolean, i: Int, elements: Array<Encodable>) {
        if (tagged) {
            writeByte(i)
        }
        writeByte(128)
        for (element in elements) {
            encodeElement(element.toPrimitive(), true)
        }
        writeByte(0)
        writeByte(0)
    }

    @Throws(IOException::class)
    fun writeLength(length: Int) {
        if (length > 0x7F) {
            // Counts how many bytes the length needs by shifting right 8 bits until nothing is
            // left.
            var size = 1
            var value = length
            while (true) {
                value = value ushr 8
                if (value == 0) break
                size++
            }
            writeByte((size or 0x80).toByte().toInt())
            for (i in size - 1 downTo 0) {
                // Writes from the most significant byte down; writeByte keeps only the low 8 bits
                // of each value.
                writeByte((length shr (8 * i)).toByte().toInt())
            }
        } else {
            writeByte(length.toByte().toInt())
        }
    }

    @Throws(IOException::class)
    fun encodeObject(encodable: Encodable?) {
        when {
            encodable == null -> throw IOException("null object detected")
            else -> encodeElement(encodable.toPrimitive(), true)
        }
    }

    @Throws(IOException::class)
    open fun encodeElement(obj: Primitive, withTag: Boolean) {
        obj.encode(this, withTag)
    }

    @Throws(IOException::class)
    fun writeTag(tagClass: Int, tagNo: Int, cons: Boolean) {
        if (!cons) {
            return
        }
        // Tag numbers below 31 fit in the low five bits of the first byte. Larger ones set those
        // bits to 0x1F and follow with the number in base-128 bytes.
        if (tagNo < 31) {
            writeByte(tagClass or tagNo)
        } else {
            writeByte(tagClass or 0x1f)
            if (tagNo < 128) {
                writeByte(tagNo)
            } else {
                // Fills the buffer from the end: the last byte holds the low 7 bits, and each
                // earlier byte holds the next 7 bits with 0x80 set. For 200 this gives 0x81 0x48;
                // for 20000 it gives 0x81 0x9C 0x20.
                val bytes = ByteArray(5)
                var pos = 4
                var remaining = tagNo
                bytes[4] = (remaining and 0x7F).toByte()   // last byte – no continuation bit
                do {
                    remaining = remaining shr 7
                    pos--
                    bytes[pos] = ((remaining and 0x7F) or 0x80).toByte()  // set continuation bit
                } while (remaining > 127)
                writeBytes(bytes, pos, 5 - pos)
            }
        }
    }

    fun createAppContainer(): AppComponent {
        // Requires the held Application; when it is missing, the message names the Application
        // class.
        val application = value as Application?
        checkNotNull(application) {
            "${Application::class.java.canonicalName} must be set"
        }
        // Providers are created in dependency order: each binding takes providers built just
        // before it, and later steps read fields assigned earlier. Moving a step up would pass a
        // null or unset provider into a binding.
        val component = AppComponent()
        component.self = component
        if (application == null) {
            throw NullPointerException("instance cannot be null")
        }
        val applicationProvider = ValueProvider(application)
        component.applicationProvider = applicationProvider
        component.contextProvider = ScopedProvider.of(ContextBinding(applicationProvider))
        component.baseProvider = ScopedProvider.of(DefaultFactory.INSTANCE)
        // The component itself is wrapped here so the factory binding can reach it.
        val componentFactory = Holder(10, component)
        component.componentFactory = componentFactory
        val systemBinding = SystemBinding.INSTANCE
        component.factoryProvider = ScopedProvider.of(FactoryBinding(componentFactory, systemBinding))
        val contextProvider = component.contextProvider as Binding
        component.storageProvider = StoreBinding(applicationProvider, contextProvider)
        val executorProvider = ScopedProvider.of(Holder(11, systemBinding))
        component.executorProvider = executorProvider
        val configProvider = ConfigBinding(applicationProvider, contextProvider)
        component.configProvider = configProvider
        val aggregateProvider = AggregateBinding(executorProvider, configProvider, contextProvider)
        component.aggregateProvider = aggregateProvider
        val baseProvider = component.baseProvider as Binding
        val factoryProvider = component.factoryProvider as Binding
        val storageProvider = component.storageProvider as Binding
        val managerProvider = ManagerBinding(applicationProvider, baseProvider, contextProvider, factoryProvider, storageProvider, aggregateProvider, executorProvider)
        component.managerProvider = managerProvider
        component.serviceProvider = ScopedProvider.of(ServiceBinding(contextProvider, managerProvider, factoryProvider, 27))
        return component
    }

    override fun setListener(listener: EventListener) {
        (value as ListenerRegistry).setListener(listener)
    }

    override fun a(): ResultFuture {
        // Requests a "BANNER" response from the held client with its own config, an empty Bundle
        // and nulls for the other parameters, then returns the result future of that response.
        val condition = value as RequestClient
        return condition.buildRequest(
            condition.config,
            null,
            "BANNER",
            null,
            null,
            Bundle()
        ).response.result() as ResultFuture
    }

    override fun getSource2(): Int {
        return (value as ContentInfo).source
    }

    override fun getItem(index: Int): Item {
        return (value as EntryOwner).operations().getItem(index)
    }

    override fun getClip2(): ClipData {
        return (value as ContentInfo).clip
    }

    override fun load(name: String): Document {
        // Parses the held byte array into a new Document on each call; the name argument is not
        // used.
        val shared = Document.shared
        val bytes = value as ByteArray
        val source = ByteSource(bytes)
        val reader = DocumentReader(source)
        return Document(reader)
    }

    override fun removeAt(i: Int) {
        (value as EntryOwner).operations().removeAt(i)
    }

    override fun addListener(listener: ChangeObserver) {
        (value as EntryOwner).operations().addListener(listener)
    }

    override fun get(): Any {
        // Reads the package name from the context supplied by the held provider and rejects null
        // with the message that providers use for non-nullable results.
        val packageName = ((value as InstanceProvider).get() as Context).packageName
        if (packageName == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return packageName
    }

    override fun toResult(arg: Any?): Any {
        // Pairs the block's text, bounds and items with the held matrix.
        val matrix = value as Matrix
        val data = arg as TextBlockData
        val text = data.text
        val items = data.items
        val bounds = data.bounds
        return RecognizedElement(text, bounds, items, "", matrix)
    }

    override fun getFlags2(): Int {
        return (value as ContentInfo).flags
    }

    override fun getContentInfo(): ContentInfo = value as ContentInfo

    override fun onMenuItemSelected(arg0: MenuModel, event: MenuItem): Boolean {
        // Kind 1 handles nothing and returns false. Other kinds forward the item to the toolbar's
        // window callback as an options-panel event, and the callback's answer becomes the return
        // value.
        var handled = false
        when (kind) {
            1 -> {
            }

            else -> {
                val onItemClickListener = (value as ActionMenuView).c0
                if (onItemClickListener != null) {
                    val c = onItemClickListener as CallbackHolder
                    val iterator = (c.target as Toolbar).i0.b.iterator()
                    // A non-empty collection on the toolbar is routed to Failures.raise, and the
                    // NullPointerException that follows ensures the method never returns normally
                    // in that case.
                    if (iterator.hasNext()) {
                        // Registered menu providers are not expected here.
                        Failures.raise(iterator.next())
                        throw NullPointerException()
                    }
                    val clickListener = (c.target as Toolbar).k0
                    if (clickListener != null && ((clickListener as Holder).value as ActionBarState).windowCallback.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, event)) {
                        handled = true
                    }
                }
            }
        }
        return handled
    }

    override fun removeListener(listener: ChangeObserver) {
        (value as EntryOwner).operations().removeListener(listener)
    }

    override fun dismissView(view: View): Boolean {
        // Does nothing and returns false unless the behaviour accepts the view. On acceptance it
        // moves the view a full width sideways, makes it invisible and returns true.
        val f = value as SwipeDismissBehavior<*>
        if (f.r(view)) {
            val registry = ViewSupport.registry
            var dir = 0
            // A layout direction of 1 (right-to-left) flips which way the view is moved.
            if (ViewLayout.layoutDirection(view) == 1) {
                dir = 1
            }

            val swipeDirection = f.d
            // Direction 0 in right-to-left, or direction 1 in left-to-right, moves the view left;
            // every other pairing moves it right. A 200-pixel view with direction 0 in
            // left-to-right moves by +200.
            val xOffset: Int = if (swipeDirection == 0 && dir != 0 || swipeDirection == 1 && dir == 0) {
                -view.width
            } else {
                view.width
            }
            view.offsetLeftAndRight(xOffset)
            view.alpha = 0.0f
            return true
        }
        return false
    }

    override fun clearReady() {
        val a0 = value as ReadyState
        // Cleared under the state's own lock, so code that reads the flag while holding the same
        // lock sees the change.
        synchronized(a0.lock) { a0.ready = false }
    }

    @Suppress("UNCHECKED_CAST")
    override fun createEnumSet(): Any {
        // Only a parameterized type whose first type argument is a plain class is accepted. For
        // example, EnumSet<Color> yields an empty set of Color, while a raw EnumSet or a wildcard
        // argument throws JsonTypeException.
        val value1 = value as Type
        if (value1 !is ParameterizedType) {
            throw JsonTypeException("Invalid EnumSet type: ${value1.toString()}")
        }
        val genericParameterType = value1.actualTypeArguments[0]
        if (genericParameterType !is Class<*>) {
            throw JsonTypeException("Invalid EnumSet type: ${(value as Type).toString()}")
        }
        // The element type is only known at runtime.
        return EnumSet.noneOf(genericParameterType as Class<Nothing>)
    }

    override fun addEntry(index: Int, position: EntryValue) {
        (value as EntryOwner).operations().addEntry(index, position)
    }

    override fun removeEntry(index: Int, position: EntryValue) {
        (value as EntryOwner).operations().removeEntry(index, position)
    }

    override fun onMenuChanged(param: MenuModel) {
        // Kind 1 either reports the panel as closed or, if the window callback agrees to prepare
        // it, as opened. Other kinds pass the change on to the menu view's listener when one is
        // set.
        when (kind) {
            1 -> {
                val state = value as ActionBarState
                when {
                    state.decorToolbar.toolbar.q() -> state.windowCallback.onPanelClosed(108, param)
                    state.windowCallback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, param) ->
                        state.windowCallback.onMenuOpened(108, param)
                }
            }

            else -> {
                val onItemClickListener = (value as ActionMenuView).U
                if (onItemClickListener != null) {
                    onItemClickListener.onMenuChanged(param)
                }
            }
        }
    }

    override fun onScanFailed(e: Exception) {
        val activity = value as GmsDocumentScanningDelegateActivity
        // Logs only when the tag's ERROR level is enabled. The result must be set before finish so
        // the caller receives RESULT_CANCELED, and the CANCELLED status is reported before the
        // activity closes.
        if (Log.isLoggable("GmsDocScanDelAct", Log.ERROR)) {
            Log.e("GmsDocScanDelAct", "Failed to handle scanning result", e)
        }
        activity.setResult(Activity.RESULT_CANCELED)
        activity.d(ScanStatus.CANCELLED, 0)
        activity.finish()
    }

    @Suppress("UNCHECKED_CAST")
    fun addMigrations(vararg migrations: SchemaMigration) {
        // Migrations are grouped by start version, and each group is a TreeMap ordered by target
        // version. A second migration for the same start and target pair replaces the first after
        // a warning, so the last one passed wins.
        for (migration in migrations) {
            val from = migration.fromVersion
            val targetMap = (value as MutableMap<Int, TreeMap<Int, SchemaMigration>>).getOrPut(from) { TreeMap() }
            val to = migration.toVersion
            if (targetMap.containsKey(to)) {
                val existing = targetMap[to]
                Log.w("ROOM", "Overriding migration $existing with $migration")
            }
            targetMap[to] = migration
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 3 prints the held ContentInfo; other kinds use the default object text.
            3 -> "ContentInfoCompat{" + (value as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    open fun createDerEncoder(): FixedEncodingStream {
        // Mode 0 matches the "DER" choice in createEncoder, and the stream must be the held
        // OutputStream.
        return FixedEncodingStream(value as OutputStream, 0)
    }

    open fun createDlEncoder(): FixedEncodingStream {
        // Mode 1 matches the "DL" choice in createEncoder.
        return FixedEncodingStream(value as OutputStream, 1)
    }

    fun nextSequence(name: String): Int {
        // Reads and advances the named counter inside one transaction. The transaction is marked
        // successful only after the new value is stored, so an exception from either step leaves
        // endTransaction to roll back both.
        val curValueMutable = value as WorkDatabase
        curValueMutable.beginTransaction()
        return try {
            val v = curValueMutable.d().b(name)
            // An absent counter counts as 0. The call returns the value read, not the stored one:
            // a counter holding 5 returns 5 and stores 6, and a missing counter returns 0 and
            // stores 1.
            val curValue = v?.toInt() ?: 0
            // Wraps around to 0 once the maximum value has been handed out.
            val nextValue = if (curValue != Int.MAX_VALUE) curValue + 1 else 0
            curValueMutable.d().e(PreferenceEntry(name, nextValue))
            curValueMutable.setTransactionSuccessful()
            curValue
        } finally {
            curValueMutable.endTransaction()
        }
    }

    @Throws(IOException::class)
    fun writeByte(b: Int) {
        // OutputStream.write keeps only the low 8 bits of the int, so the negative values produced
        // by toByte().toInt() in writeLength are written correctly.
        val outputStreamMutable = value as OutputStream
        outputStreamMutable.write(b)
    }

    @Throws(IOException::class)
    fun writeBytes(buffer: ByteArray, off: Int, len: Int) {
        // Writes len bytes starting at off; writeTag relies on this to send only the filled tail
        // of its five-byte buffer.
        val outputStreamMutable = value as OutputStream
        outputStreamMutable.write(buffer, off, len)
    }
}
