/*
 * Serves several unrelated roles from one class, each picked by the integer `kind` that a
 * constructor sets, with the three untyped slots cast to whatever that role expects. In its SQLite
 * roles it stores and reads remote documents in `remote_documents` (kind 6: database, serializer,
 * tracker) and per-user overlays in `document_overlays` (kind 4: uid, database, serializer). It
 * also wraps a raw SQL string with row helpers (kind 5), records log lines into a queue (kind 21),
 * looks up and invokes methods by reflection (kind 17), and adapts callbacks with an optional
 * executor (kind 22). Read methods hand each row to a decode task on a `BatchCollector` and flush
 * it before returning. A method called on a holder of another kind fails on its first slot cast.
 */
package store.sqlite

import adapters.AdapterFactory
import adapters.Batch
import adapters.Callback
import adapters.ExecutorCallback
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import auth.Account
import batch.Pair
import bind.BindArgs
import checks.Checks
import checks.Reporter
import com.google.protobuf.InvalidProtocolBufferException
import context.ContextHolder
import context.ContextKey
import core.Query
import descriptors.ClassifierDescriptor
import encoders.EncodingException
import encoders.ObjectEncoder
import encoders.TypedEncoder
import encoding.Encoder
import events.Payload
import filters.FilterPredicate
import local.Backfiller
import local.CommitEvent
import local.Database
import local.Entry
import local.Kit
import local.Options
import local.OverlayRowConsumer
import local.QueryRunnable
import local.ReferenceSource
import local.Task
import local.Tracked
import local.Tracker
import logevents.LogEntry
import logger.Scope
import logging.DelegatingLogger
import lookup.ClassFinder
import mappers.OverlayMapper
import model.DocumentKey
import model.Documents
import model.MutableDocument
import model.MutableDocumentKey
import model.OrderComparator
import model.ReadOffset
import model.Version
import mutation.Mutation
import mutation.Overlay
import paths.PathEncoder
import proto.Bytes
import ranges.ArgumentRange
import reflect.ClassResolver
import remote.ProtoSerializer
import requests.RequestTask
import rpc.CallSettings
import rpc.Codec
import rpc.Defaults
import rpc.MethodInfo
import rpc.Status
import runnables.DecodeOverlayTask
import serialization.Holder
import stats.Counter
import tasks.QueuedTask
import transport.AsyncQueue
import transport.CallbackWrapper
import transport.Gate
import transport.Handle
import transport.Listener
import transport.ListenerCallback
import transport.LruDelegate
import transport.Persistence
import transport.StreamListener
import transport.Transport
import transport.WrappedQueue
import transport.Wrapper
import util.BatchCollector
import util.DirectExecutors
import util.Lane
import util.RowConsumer
import util.RowMapper
import util.Scheduler
import util.SqlUtil
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.Type
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.Queue
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor

/**
 * Shared holder whose slots [first], [second] and [third] are interpreted according to [kind].
 */
class SqlQuery : Entry, Kit, Tracked, Options, Persistence, Scope, Batch<Any> {
    /**
     * Fixed by the constructor; the other methods assume the slot layout of the matching kind and
     * do not check it.
     */
    @JvmField
    var kind: Int = 0

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    constructor() : this(0, 0)

    /**
     * Kind 12 fills only `third`, kind 13 fills `first` and `second`, and any other kind gets two
     * fresh lists and a map. So `SqlQuery(3)` starts with `first` and `third` as empty ArrayLists
     * and `second` as an empty HashMap.
     */
    constructor(kind: Int) {
        this.kind = kind
        if (kind != 12) {
            if (kind != 13) {
                first = ArrayList<Any?>()
                second = HashMap<Any?, Any?>()
                third = ArrayList<Any?>()
            } else {
                first = Collections.emptyList<Any?>()
                second = Defaults.EMPTY
            }
        } else {
            third = Defaults.EMPTY
        }
    }

    /**
     * Leaves all three slots null; the no-argument constructor reaches this with kind 0.
     */
    constructor(kind: Int, ignored: Int) {
        this.kind = kind
    }

    constructor(kind: Int, first: Any?, second: Any?, third: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Kind 21 logger: `second` is used by `recordLogEntry` for each entry, `first` is returned by
     * `getName`, and `third` is the queue that receives the entries.
     */
    constructor(logger: DelegatingLogger, queue: Queue<*>) {
        kind = 21
        second = logger
        first = logger.name
        third = queue
    }

    /**
     * Kind 22 adapter: `getType` returns `first`, and `adaptCallback` reads the executor in
     * `second`, which may be null.
     */
    constructor(factory: AdapterFactory, type: Type, executor: Executor?) {
        kind = 22
        third = factory
        first = type
        second = executor
    }

    constructor(
        status: Status?,
        state: Any?,
    ) : this(status, state, 0)

    /**
     * Kind 11 rejects a null status up front through `Reporter.checkNotNull`; the state may be
     * null.
     */
    constructor(status: Status?, state: Any?, ignored: Int) {
        kind = 11
        Reporter.checkNotNull(status, "status")
        first = status
        second = state
        third = null
    }

    constructor(transport: Transport, method: MethodInfo, settings: CallSettings) {
        kind = 15
        third = transport
        first = method
        second = settings
    }

    constructor(
        listener: StreamListener,
        sink: StreamListener,
        delegate: LruDelegate,
    ) {
        // The delegate's gate is set to the same `Gate` stored in `second`, so the delegate and
        // this holder share one gate over the wrapped listener and the sink.
        kind = 14
        val wrapped = WrappedQueue(listener)

        first = wrapped
        val gate = Gate(wrapped, sink)

        second = gate
        delegate.gate = gate
        third = delegate
    }

    /**
     * Kind 20 starts with an empty concurrent map in `third`.
     */
    constructor(resolver: ClassResolver, finder: ClassFinder) {
        kind = 20
        first = resolver
        second = finder
        third = ConcurrentHashMap<Any, Any>()
    }

    /**
     * Kind 2 leaves `first` null until `start()` stores the scheduled handle there.
     */
    constructor(backfiller: Backfiller, scheduler: Scheduler) {
        kind = 2
        third = backfiller
        second = scheduler
    }

    constructor(database: Database, serializer: Holder) {
        kind = 6
        first = database
        second = serializer
    }

    /**
     * Kind 4 overlay store. A null account uid is stored as an empty string, so every overlay
     * query binds a non-null value to `uid = ?`.
     */
    constructor(database: Database, serializer: Holder, account: Account) {
        kind = 4
        second = database
        third = serializer
        val uid = account.uid
        first = uid ?: ""
    }

    constructor(database: SQLiteDatabase, sql: String) {
        kind = 5
        second = database
        first = sql
    }

    /**
     * Kind 17 reflective lookup. `findMethod` treats `second` as the required return type, `first`
     * as the method name and `third` as the parameter types.
     */
    constructor(cls: Class<*>?, name: String?, parameterTypes: Array<Class<*>>?) {
        kind = 17
        second = cls
        first = name
        third = parameterTypes
    }

    constructor(holder: ContextHolder, value: Any?, key: ContextKey) {
        kind = 9
        third = holder
        second = value
        first = key
    }

    constructor(argumentRange: ArgumentRange, methods: Array<Method>?, method: Method?) {
        kind = 18
        first = argumentRange
        second = methods
        third = method
    }

    constructor(classifierDescriptor: ClassifierDescriptor, arguments: List<*>, outer: SqlQuery?) {
        kind = 19
        first = classifierDescriptor
        second = arguments
        third = outer
    }

    /**
     * Queues a `RequestTask` carrying the index on the async queue in `first`, so the delete runs
     * later rather than on the calling thread.
     */
    override fun scheduleDelete(index: Int) {
        (first as AsyncQueue).enqueue(QueuedTask(this, RequestTask(this, index, 7), 0))
    }

    override fun setLargestBatchId(index: Int) {
        (third as LruDelegate).count = index
    }

    /**
     * Returns before any SQL or tracker call when there are no keys. Each key contributes its
     * encoded path and a `Version.NONE` document to the change set that is passed to the tracker
     * after the deletes.
     */
    override fun removeDocuments(keys: ArrayList<DocumentKey>) {
        if (keys.isEmpty()) {
            return
        }
        val entries = ArrayList<Any?>()
        var changes = Documents.EMPTY

        for (key in keys) {
            entries.add(PathEncoder.encode(key.path))
            changes = changes.insert(key, MutableDocument.get(key, Version.NONE))
        }
        val k = first as Database
        val list: List<Any?> = Collections.emptyList()
        val source = entries.iterator()
        while (source.hasNext()) {
            val oldList = list
            val batch = ArrayList<Any?>(oldList)
            var count = 0
            // Each DELETE binds at most 900 paths. For example, 2000 keys produce three statements
            // with 900, 900 and 200 placeholders.
            while (source.hasNext() && count < 900 - oldList.size) {
                val item = source.next()
                batch.add(item)
                count++
            }

            val args = batch.toTypedArray()
            k.execute("DELETE FROM remote_documents WHERE path IN (" + SqlUtil.repeat("?", args.size, ", ") + ")", *args)
        }

        (third as Tracker).removeAll(changes)
    }

    /**
     * Marks the delegate closed before the close task is queued on `first`.
     */
    override fun close() {
        (third as LruDelegate).closed = true

        (first as AsyncQueue).enqueue(QueuedTask(this, Handle(this, 1), 0))
    }

    /**
     * Throws on the first entry with a null mutation; rows already written for earlier entries
     * stay. For a key `rooms/abc/messages/m1` the group is `messages`, the collection path is the
     * encoded `rooms/abc/messages` and the document id is `m1`.
     */
    override fun saveOverlays(largestBatchId: Int, overlays: HashMap<Any?, Any?>) {
        for (entry in overlays.entries) {
            val key = entry.key as DocumentKey
            val value = entry.value as Mutation?
            if (value == null) {
                val locale = Locale.US
                throw NullPointerException("null value for key: $key")
            }
            val collectionGroup = key.path.segment(key.path.segments.size - 2)
            val collectionPath = PathEncoder.encode(key.path.parent() as MutableDocumentKey)
            val documentId = key.path.id()
            val database = second as Database

            // INSERT OR REPLACE lets a save that conflicts with an existing row on a unique
            // constraint overwrite that row instead of failing.
            database.execute(
                "INSERT OR REPLACE INTO document_overlays (uid, collection_group, collection_path, document_id, largest_batch_id, overlay_mutation) VALUES (?, ?, ?, ?, ?, ?)",
                first as String?, collectionGroup, collectionPath, documentId, largestBatchId,
                ((third as Holder).remote as ProtoSerializer).encodeMutation(value).e()
            )
        }
    }

    override fun debug(line: String) {
        recordLogEntry(Log.DEBUG, line)
    }

    /**
     * Goes through the batch lookup with a single key. The result is whatever `getDocumentsByKeys`
     * left under that key: either the seeded `MutableDocument.get(key)` or the decoded row.
     */
    override fun getDocument(docKey: DocumentKey): MutableDocument? {
        return getDocumentsByKeys(Collections.singletonList(docKey))[docKey] as MutableDocument?
    }

    override fun error(line: String) {
        recordLogEntry(Log.ERROR, line)
    }

    override fun isAvailable(): Boolean {
        return true
    }

    /**
     * Requires natural ordering so that keys sharing a parent collection are adjacent. Ids are
     * then gathered per collection and each collection is fetched with one call. For keys `a/1`,
     * `a/2`, `b/1` this queries `a` with ids 1 and 2, then `b` with id 1. The first flush, made
     * with the empty starting collection, finds no ids and returns at once.
     */
    override fun getOverlays2(examples: TreeSet<DocumentKey>): HashMap<Any?, Any?> {
        Checks.check(examples.comparator() == null, "getOverlays() requires natural order")

        val overlays = HashMap<Any?, Any?>()
        val batchCollector = BatchCollector()

        var lastCollection = MutableDocumentKey.EMPTY
        val documentIds = ArrayList<Any?>()
        val keys = examples.iterator()
        while (keys.hasNext()) {
            val key = keys.next()
            if (lastCollection != key.path.parent() as MutableDocumentKey) {
                fetchOverlaysForCollection(overlays, batchCollector, lastCollection, documentIds)
                lastCollection = key.path.parent() as MutableDocumentKey
                documentIds.clear()
            }
            documentIds.add(key.path.id())
        }
        fetchOverlaysForCollection(overlays, batchCollector, lastCollection, documentIds)

        batchCollector.flush()
        return overlays
    }

    override fun getName(): String? {
        return first as String?
    }

    /**
     * Turns each collection the tracker reports for the query into a key and reads remote
     * documents past the offset. The third argument is bound as each query's LIMIT and is also the
     * number of entries kept at the end.
     */
    override fun getOverlaysForCollection(
        collectionQuery: String,
        docs: ReadOffset,
        largestBatchId: Int
    ): Map<Any?, Any?> {
        val collections = (third as Tracker).collect(collectionQuery) as List<MutableDocumentKey>
        val keys = ArrayList<Any?>(collections.size)

        for (collection in collections) {
            keys.add(collection.after(collectionQuery) as MutableDocumentKey)
        }

        if (keys.isEmpty()) {
            return Collections.emptyMap()
        } else if (keys.size * 9 < 900) {
            return queryOverlaysForKeys(keys, docs, largestBatchId, null, null)
        } else {
            // Each run is limited on its own, so the merged map can exceed the limit; it is
            // trimmed below.
            var result = HashMap<Any?, Any?>()

            var i = 0
            while (i < keys.size) {
                result.putAll(
                    queryOverlaysForKeys(
                        keys.subList(i, Math.min(keys.size, i + 100)),
                        docs,
                        largestBatchId,
                        null,
                        null
                    )
                )
                i += 100
            }

            val overlaysCount = largestBatchId
            val overlays = ReadOffset.COMPARATOR
            SqlUtil.COUNT
            // Keep only the first entries in offset order.
            if (result.size > overlaysCount) {
                val entries = ArrayList(result.entries)
                Collections.sort(entries, OrderComparator(1, overlays))

                result = HashMap()
                for (j in 0 until overlaysCount) {
                    result[entries[j].key] = entries[j].value
                }
            }

            return result
        }
    }

    override fun addPendingKey(pendingKey: DocumentKey) {
        (third as MutableSet<Any?>).add(pendingKey)
    }

    /**
     * Returns overlays for one collection path of this uid whose batch id is strictly greater than
     * `sinceBatchId`, keyed as filled in by the decode tasks.
     */
    override fun getOverlaysAfter(collection: MutableDocumentKey, sinceBatchId: Int): HashMap<Any?, Any?> {
        val overlays = HashMap<Any?, Any?>()
        val batchCollector = BatchCollector()
        val query = (second as Database).query(
            "SELECT overlay_mutation, largest_batch_id FROM document_overlays WHERE uid = ? AND collection_path = ? AND largest_batch_id > ?"
        )
        query.setBindArgs(first as String?, PathEncoder.encode(collection), sinceBatchId)
        query.executeQuery().use { cursor ->
            while (cursor.moveToNext()) {
                readOverlayRow(batchCollector, overlays, cursor)
            }
        }

        batchCollector.flush()

        return overlays
    }

    override fun info(line: String) {
        recordLogEntry(Log.INFO, line)
    }

    override fun onCommit(event: CommitEvent) {
        second as ReferenceSource
        val sequence = event.sequence

        throw NullPointerException()
    }

    override fun enqueue(job: Codec) {
        (third as LruDelegate).enqueue(job)
    }

    override fun setIndexManager(indexManager: Tracker) {
        third = indexManager
    }

    override fun setSerializer(serializer: ProtoSerializer) {
        first = serializer
    }

    override fun isPersistent(): Boolean {
        return true
    }

    override fun getType(): Type? {
        return first as Type?
    }

    /**
     * Removes only rows whose batch id equals `batchId` exactly; other batches of this uid stay.
     */
    override fun removeByBatchId(batchId: Int) {
        (second as Database).execute("DELETE FROM document_overlays WHERE uid = ? AND largest_batch_id = ?", first as String?, batchId)
    }

    override fun logError(line: String, throwable: Exception) {
        recordLogEntry(Log.ERROR, line, throwable)
    }

    /**
     * Schedules the backfill run on the index-backfill lane and keeps the returned value in
     * `first`.
     */
    override fun start() {
        val defaultVersion = Backfiller.DEFAULT_VERSION

        first = (second as Scheduler).schedule(Lane.INDEX_BACKFILL, defaultVersion, androidx.activity.d_2(19, this))
    }

    /**
     * Looks up one document's overlay by uid, encoded parent path and document id. Returns null
     * when no row matches, because `mapFirstRow` yields null on an empty cursor.
     */
    override fun getOverlay(key: DocumentKey): Overlay? {
        val args = arrayOfNulls<Any>(3)
        val collectionPath = PathEncoder.encode(key.path.parent() as MutableDocumentKey)
        val documentId = key.path.id()
        val query = (second as Database).query(
            "SELECT overlay_mutation, largest_batch_id FROM document_overlays WHERE uid = ? AND collection_path = ? AND document_id = ?"
        )
        args[0] = first as String?
        args[1] = collectionPath
        args[2] = documentId
        query.setBindArgs(*args)

        return query.mapFirstRow(OverlayMapper(14, this)) as Overlay?
    }

    /**
     * Kind 9 prints its stored value; every other kind uses the default `toString`.
     */
    override fun toString(): String {
        return when (kind) {
            9 -> (second as Any).toString()
            else -> super.toString()
        }
    }

    /**
     * Wraps the callback so it is delivered through the executor when one was given; otherwise the
     * callback is returned unchanged.
     */
    override fun adaptCallback(callback: Callback<Any>): Any {
        val executor = second as Executor?
        return if (executor != null) ExecutorCallback(executor, callback) else callback
    }

    /**
     * Registers the listener by queueing a wrapper on the async queue in `first`, not by calling
     * it directly.
     */
    override fun addListener(listener: Listener) {
        (first as AsyncQueue).enqueue(
            Wrapper(this, CallbackWrapper(this, 1, listener), ListenerCallback(listener))
        )
    }

    /**
     * Rejects a read time equal to `Version.NONE`, because a zero read time would not be ordered
     * after any read offset.
     */
    override fun saveDocument(doc: MutableDocument, readTime: Version) {
        Checks.check(!readTime.equals(Version.NONE), "Cannot add document to the RemoteDocumentCache with a read time of zero")

        val args = arrayOfNulls<Any>(5)
        val bytes = (second as Holder).serialize(doc)
        val database = first as Database
        val key = doc.key
        args[0] = PathEncoder.encode(key.path)
        // `path_length` stores the segment count so collection reads can match only direct
        // children. For example, `rooms/x` stores 2 and is found for collection `rooms`, which
        // binds 1 + 1.
        args[1] = key.path.segments.size
        val timestamp = readTime.timestamp
        args[2] = timestamp.seconds
        args[3] = timestamp.nanos
        args[4] = bytes.e()

        database.execute(
            "INSERT OR REPLACE INTO remote_documents (path, path_length, read_time_seconds, read_time_nanos, contents) VALUES (?, ?, ?, ?, ?)",
            *args
        )

        (third as Tracker).add(key.path.parent() as MutableDocumentKey)
    }

    override fun warn(line: String) {
        recordLogEntry(Log.WARN, line)
    }

    override fun getMinVersion(): Long {
        return -1L
    }

    /**
     * Flips the key's membership in the set held in `third`, choosing removal when `hasPending`
     * reports the key.
     */
    override fun toggleOverlay(key: DocumentKey) {
        if (hasPending(key)) {
            (third as MutableSet<Any?>).remove(key)
        } else {
            (third as MutableSet<Any?>).add(key)
        }
    }

    /**
     * The first query reads at most `count` overlays of the group with a batch id above
     * `largestBatchId`, in batch, path and id order. The row consumer fills the three
     * single-element arrays. If it recorded no collection path, the map is returned as is.
     */
    override fun getOverlaysByGroup(
        collectionGroup: String,
        largestBatchId: Int,
        count: Int
    ): HashMap<Any?, Any?> {
        val overlays = HashMap<Any?, Any?>()
        val collectionPaths = arrayOfNulls<String>(1)
        val documentIds = arrayOfNulls<String>(1)
        val batchIds = IntArray(1)
        val batchCollector = BatchCollector()
        val query = (second as Database)
            .query(
                "SELECT overlay_mutation, largest_batch_id, collection_path, document_id "
                    + " FROM document_overlays"
                    + " WHERE uid = ? AND collection_group = ? AND largest_batch_id > ?"
                    + " ORDER BY largest_batch_id, collection_path, document_id LIMIT ?"
            )
        query.setBindArgs(first as String?, collectionGroup, largestBatchId, count)
        query.forEachRow(OverlayRowConsumer(this, batchIds, collectionPaths, documentIds, batchCollector, overlays))
        if (collectionPaths[0] == null) {
            return overlays
        }

        // The second query reads rows of the group with exactly the recorded batch id whose
        // (collection_path, document_id) sorts after the recorded pair. With path `p`, id `d` and
        // batch 5 it returns batch-5 rows with a path greater than `p`, or with path `p` and an id
        // greater than `d`.
        val nextQuery = (second as Database)
            .query(
                "SELECT overlay_mutation, largest_batch_id FROM document_overlays WHERE uid = ? AND collection_group = ? AND (collection_path > ? OR (collection_path = ? AND document_id > ?)) AND largest_batch_id = ?"
            )
        val args = arrayOfNulls<Any>(6)
        args[0] = first as String?
        args[1] = collectionGroup
        val collectionPath = collectionPaths[0]
        val documentId = documentIds[0]
        val batchId: Int = batchIds[0]
        args[2] = collectionPath
        args[3] = collectionPath
        args[4] = documentId
        args[5] = batchId
        nextQuery.setBindArgs(*args)
        nextQuery.executeQuery().use { cursor ->
            while (cursor.moveToNext()) {
                readOverlayRow(batchCollector, overlays, cursor)
            }
        }
        batchCollector.flush()

        return overlays
    }

    /**
     * Every requested key is first seeded with `MutableDocument.get(key)`, so keys without a row
     * still appear in the result. `Pair` then yields one query after another over the encoded
     * paths until its iterator is exhausted, and each row is handed to a `QueryRunnable` that
     * writes into the same map.
     */
    override fun getDocumentsByKeys(documentKeys: Iterable<DocumentKey>): HashMap<Any?, Any?> {
        val results = HashMap<Any?, Any?>()

        val remaining = ArrayList<Any?>()
        for (key in documentKeys) {
            remaining.add(PathEncoder.encode(key.path))

            results[key] = MutableDocument.get(key)
        }

        val handles = Pair(
            first as Database,
            remaining
        )
        val batchCollector = BatchCollector(
        )
        while ((handles.iterator as Iterator<*>).hasNext()) {
            handles.nextQuery().forEachRow(
                QueryRunnable(2, this, batchCollector, results)
            )
        }
        batchCollector.flush()

        return results
    }

    /**
     * Builds a timestamped entry with the logger from `second` and the calling thread's name, then
     * appends it to the queue in `third`. The `debug`, `info`, `warn`, `error` and `logError`
     * methods all come through here with the matching Android log level.
     */
    fun recordLogEntry(level: Int, message: String, throwable: Throwable? = null) {
        val entry = LogEntry()
        entry.time = System.currentTimeMillis()
        entry.logger = second as DelegatingLogger?
        entry.thread = Thread.currentThread().name
        entry.level = level
        entry.message = message
        entry.throwable = throwable

        (third as Queue<Any?>).add(entry)
    }

    /**
     * Reads one collection path with no limit. The filter decides which decoded documents are
     * kept, and the counter, if given, rises once per row read.
     */
    override fun getDocumentsByQuery(
        query: Query,
        overlay: ReadOffset,
        missingDocs: Set<*>,
        limit: Counter?
    ): HashMap<Any?, Any?> {
        return queryOverlaysForKeys(
            Collections.singletonList(query.path),
            overlay,
            Int.MAX_VALUE,
            FilterPredicate(query, 6, missingDocs),
            limit
        )
    }

    /**
     * Replaces whatever `third` held with the arguments wrapped in a `BindArgs`.
     */
    fun setBindArgs(vararg args: Any?) {
        third = BindArgs(2, args)
    }

    /**
     * A mutation that fails to parse is logged through `Checks.log` and then ends the call with an
     * exception instead of returning an overlay.
     */
    fun parseOverlay(largestBatchId: Int, overlayMutation: ByteArray): Overlay {
        try {
            val write = Bytes.parse(overlayMutation)
            val mutation = ((third as Holder).remote as ProtoSerializer).decodeMutation(write)
            return Overlay(largestBatchId, mutation)
        } catch (e: InvalidProtocolBufferException) {
            Checks.log("Overlay failed to parse: %s", e)
            throw NullPointerException()
        }
    }

    /**
     * The encoder registered for `Payload` in the map in `first` must exist; without it an
     * `EncodingException` is thrown before anything is written to the stream.
     */
    @Throws(IOException::class)
    fun encodeValue(value: Payload, byteStream: ByteArrayOutputStream) {
        val encoders = first as Map<Any?, Any?>
        val encoder = Encoder(byteStream, encoders, second as Map<Any?, Any?>, third as TypedEncoder?)
        val objectEncoder: ObjectEncoder? = encoders[Payload::class.java] as TypedEncoder?
        if (objectEncoder == null) {
            throw EncodingException("No encoder for " + Payload::class.java.toString())
        }
        objectEncoder.encode(value, encoder)
    }

    /**
     * Returns 1 after the consumer has seen the first row and 0 for an empty result. The cursor is
     * closed by `use` in both cases.
     */
    fun consumeFirstRow(consumer: RowConsumer): Int {
        executeQuery().use { cursor ->
            if (!cursor.moveToFirst()) {
                return 0
            }

            consumer.accept(cursor)
            return 1
        }
    }

    /**
     * Returns null for an empty result, so a null from here means no row rather than a null mapped
     * value only when the mapper itself never returns null.
     */
    fun mapFirstRow(mapper: RowMapper): Any? {
        executeQuery().use { cursor ->
            if (!cursor.moveToFirst()) {
                return null
            }

            return mapper.map(cursor)
        }
    }

    /**
     * Returns how many rows the consumer saw, which is 0 for an empty result.
     */
    fun forEachRow(consumer: RowConsumer): Int {
        executeQuery().use { cursor ->
            var rows = 0
            while (cursor.moveToNext()) {
                rows++
                consumer.accept(cursor)
            }

            return rows
        }
    }

    /**
     * Queues a flush handle on the async queue in `first`, not running the flush inline.
     */
    override fun scheduleFlush() {
        (first as AsyncQueue).enqueue(QueuedTask(this, Handle(this, 0), 0))
    }

    /**
     * Builds one SELECT per collection joined by UNION, ordered by read time and then path, under
     * a single LIMIT. A row qualifies when its path falls between the encoded collection path and
     * its successor and its depth is one below the collection. Its read time must also be later
     * than the offset, or equal to it with a path after the offset's document. Two collections
     * need 19 arguments, with the limit in the last one.
     */
    fun queryOverlaysForKeys(
        documentKeys: List<Any?>,
        afterOverlaysOfDocKey: ReadOffset,
        limit: Int,
        filter: FilterPredicate?,
        state: Counter?
    ): HashMap<Any?, Any?> {
        val readTime = afterOverlaysOfDocKey.readTime.timestamp
        val sql =
            SqlUtil.repeat(
                "SELECT contents, read_time_seconds, read_time_nanos, path "
                    + "FROM remote_documents "
                    + "WHERE path >= ? AND path < ? AND path_length = ? "
                    + "AND (read_time_seconds > ? OR ( read_time_seconds = ? AND read_time_nanos > ?) "
                    + "OR ( read_time_seconds = ? AND read_time_nanos = ? and path > ?)) ", documentKeys.size, " UNION ")
                .append("ORDER BY read_time_seconds, read_time_nanos, path LIMIT ?")
        val args = arrayOfNulls<Any>(documentKeys.size * 9 + 1)

        var valid = true
        var i = 0
        for (documentKey in documentKeys) {
            val path = documentKey as MutableDocumentKey
            val encoded = PathEncoder.encode(path)
            args[i] = encoded
            // Successor of the encoded path: its last character is raised by one.
            val successor = StringBuilder(encoded)
            val lastIndex = successor.length - 1
            var lastChar = successor[lastIndex].code
            // The check fails unless the encoded path's last character has code 1; the flag is
            // reset after each key so a failure never carries over.
            if (lastChar != 1) {
                valid = false
            }
            Checks.check(valid, "successor may only operate on paths generated by encode")
            lastChar++
            successor.setCharAt(lastIndex, lastChar.toChar())
            args[i + 1] = successor.toString()
            args[i + 2] = path.segments.size + 1
            args[i + 3] = readTime.seconds
            val seconds = readTime.seconds
            args[i + 4] = seconds
            val nanos = readTime.nanos
            args[i + 5] = nanos
            args[i + 6] = seconds
            args[i + 7] = nanos
            args[i + 8] = PathEncoder.encode(afterOverlaysOfDocKey.documentKey.path)
            i += 9
            valid = true
        }

        args[i] = limit

        val decodeSnapshot = BatchCollector()
        val overlays = HashMap<Any?, Any?>()
        val afterDocumentKey = (first as Database).query(sql.toString())
        afterDocumentKey.setBindArgs(*args)

        // Each row is decoded through `readOverlayRowMapped` with the filter, and the counter
        // counts rows read, not rows kept by the filter.
        afterDocumentKey.executeQuery().use { cursor ->
            while (cursor.moveToNext()) {
                readOverlayRowMapped(decodeSnapshot, overlays, cursor, filter)
                if (state != null) {
                    state.count++
                }
            }
        }

        decodeSnapshot.flush()
        return overlays
    }

    /**
     * Runs the SQL string in `first` against the database in `second` with no selection arguments,
     * using `third` as the cursor factory when it is non-null.
     */
    fun executeQuery(): Cursor {
        val factory = third
        return if (factory as SQLiteDatabase.CursorFactory? != null) {
            (second as SQLiteDatabase).rawQueryWithFactory(factory as SQLiteDatabase.CursorFactory, first as String?, null, null)
        } else {
            (second as SQLiteDatabase).rawQuery(first as String?, null)
        }
    }

    /**
     * Returns null when no name is set or no public method matches. When `second` is set, the
     * method's return type must be assignable to it; for example, an `Object` requirement rejects
     * a method returning primitive `int`, because `Object.class.isAssignableFrom(int.class)` is
     * false.
     */
    fun findMethod(cls: Class<*>): Method? {
        val name = first as String?
        if (name != null) {
            val method = findAccessibleMethod(cls, name, third as Array<Class<*>>?)
            if (method != null) {
                val returnType = second as Class<*>?
                if (returnType != null) {
                    if (!returnType.isAssignableFrom(method.returnType)) {
                        return null
                    }
                }
            }
            return method
        }
        return null
    }

    fun toStringOrNull(): String? = second?.toString()

    @Throws(InvocationTargetException::class)
    fun invokeMethod(instance: Any, vararg args: Any?): Any? {
        val m = findMethod(instance.javaClass)
            ?: throw AssertionError(
                "Method " + (first as String?) + " not supported for object " + instance
            )
        return try {
            m.invoke(instance, *args)
        } catch (e: IllegalAccessException) {
            val error = AssertionError("Unexpectedly could not call: $m")
            error.initCause(e)
            throw error
        }
    }

    /**
     * A missing or inaccessible method does nothing. An exception thrown by the method is rethrown
     * if it is a `RuntimeException` and otherwise wrapped in an `AssertionError`.
     */
    fun invokeVoid(instance: Any, vararg args: Any?) {
        try {
            val m = findMethod(instance.javaClass)
            if (m != null) {
                try {
                    m.invoke(instance, *args)
                } catch (e: IllegalAccessException) {
                    // An inaccessible method is skipped.
                }
            }
        } catch (e: InvocationTargetException) {
            val cause = e.targetException
            if (cause is RuntimeException) {
                throw cause
            }
            val error = AssertionError("Unexpected exception")
            error.initCause(cause)
            throw error
        }
    }

    /**
     * Invokes the method, rethrowing a RuntimeException thrown by it and wrapping any other in an AssertionError.
     */
    fun invokeUnwrapped(instance: Any, vararg args: Any?): Any? {
        // Unlike `invokeVoid`, a missing method is not ignored here; `invokeMethod` turns it into
        // an `AssertionError`.
        return try {
            invokeMethod(instance, *args)
        } catch (e: InvocationTargetException) {
            val targetException = e.targetException
            if (targetException is RuntimeException) {
                throw targetException
            }
            val error = AssertionError("Unexpected exception")
            error.initCause(targetException)
            throw error
        }
    }

    fun hasPending(docKey: DocumentKey): Boolean {
        second as ReferenceSource

        throw NullPointerException()
    }

    /**
     * Reads the contents blob and the seconds and nanos columns. The decode task goes to the batch
     * collector, except for the last row, which runs on the direct executor during this call.
     */
    fun readOverlayRowMapped(
        batchCollector: BatchCollector,
        overlays: Map<Any?, Any?>,
        cursor: Cursor,
        mapper: RowMapper?
    ) {
        val blob = cursor.getBlob(0)
        val seconds = cursor.getInt(1)
        val nanos = cursor.getInt(2)
        (if (cursor.isLast) DirectExecutors.DIRECT else batchCollector).execute(Task(this, blob, seconds, nanos, mapper, overlays))
    }

    /**
     * Takes the overlay blob and batch id from the first two columns and, like the mapped variant,
     * runs the last row's decode directly and queues the rest on the collector.
     */
    fun readOverlayRow(
        batchCollector: BatchCollector,
        overlays: Map<Any?, Any?>,
        cursor: Cursor
    ) {
        val blob = cursor.getBlob(0)
        val largestBatchId = cursor.getInt(1)
        (if (cursor.isLast) DirectExecutors.DIRECT else batchCollector).execute(DecodeOverlayTask(largestBatchId, 1, this, blob, overlays))
    }

    /**
     * An empty id list returns without a query. Otherwise `Pair` builds queries from the fixed
     * prefix, the uid and encoded collection bindings, the ids as the IN list and the closing
     * parenthesis, and they run until its iterator is exhausted. Rows go into the shared map, and
     * the caller flushes the collector.
     */
    fun fetchOverlaysForCollection(
        overlays: HashMap<Any?, Any?>,
        batchCollector: BatchCollector,
        collectionKey: MutableDocumentKey,
        documentIds: ArrayList<Any?>
    ) {
        if (documentIds.isEmpty()) {
            return
        }

        val pair = Pair(
            second as Database,
            "SELECT overlay_mutation, largest_batch_id FROM document_overlays WHERE uid = ? AND collection_path = ? AND document_id IN (",
            Arrays.asList<Any?>(first as String?, PathEncoder.encode(collectionKey)),
            documentIds,
            ")"
        )
        while ((pair.iterator as Iterator<*>).hasNext()) {
            pair.nextQuery().executeQuery().use { cursor ->
                while (cursor.moveToNext()) {
                    readOverlayRow(batchCollector, overlays, cursor)
                }
            }
        }
    }

    companion object {
        /**
         * Walks up from non-public classes until a public one is reached, and returns null once
         * the superclass chain runs out. A null parameter array means a method with no parameters.
         * A missing method yields null instead of an exception, and a non-public result is also
         * rejected as null.
         */
        @JvmStatic
        fun findAccessibleMethod(cls: Class<*>?, name: String?, parameterTypes: Array<Class<*>>?): Method? {
            if (cls == null) {
                return null
            }
            val method = try {
                // Non-public classes are searched through their superclass.
                if ((cls.modifiers and Modifier.PUBLIC) == 0) {
                    return findAccessibleMethod(cls.superclass, name, parameterTypes)
                }
                cls.getMethod(name, *(parameterTypes ?: emptyArray<Class<*>>()))
            } catch (e: NoSuchMethodException) {
                return null
            }
            if ((method.modifiers and Modifier.PUBLIC) == 0) {
                return null
            }
            return method
        }
    }
}
