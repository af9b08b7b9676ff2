package com.quavidex.pdfai.stubs

// Stand-in for the chat-with-PDF web service (https://api.chatpdf.com/v1/) that UploadPdfApi and ChatApi
// call: that service is paid and outside this machine. A small HTTP server on 127.0.0.1 serving the same
// three endpoints with the shapes of the app's models; it keeps the text of each uploaded PDF and answers a
// question with the passages of that text that best match the question's words.

import com.google.gson.Gson
import com.lowagie.text.pdf.PdfReader
import com.lowagie.text.pdf.parser.PdfTextExtractor
import com.quavidex.pdfai.ui.aiBotCreator.model.DeletePdfRequest
import com.quavidex.pdfai.ui.aiBotCreator.model.SourceResponse
import com.quavidex.pdfai.ui.chat.model.ChatApiRequest
import com.quavidex.pdfai.ui.chat.model.ChatApiResponse
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.ln

class ChatPdfServer private constructor(private val key: String, port: Int) : AutoCloseable {

    private class Passage(val page: Int, val text: String, val terms: Set<String>)

    private val gson = Gson()
    private val sources = ConcurrentHashMap<String, List<Passage>>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)

    /** The bound port (the free one picked when started with port 0). */
    val port: Int get() = server.address.port

    /** The address to give the app in place of https://api.chatpdf.com/v1/. */
    val baseUrl: String get() = "http://127.0.0.1:$port/v1/"

    init {
        route("/v1/sources/add-file", ::addFile)
        route("/v1/sources/delete", ::delete)
        route("/v1/chats/message", ::message)
        server.start()
    }

    override fun close() = server.stop(0)

    /**
     * Every endpoint is a POST carrying the key in x-api-key. Errors reply {"error": "..."} with a 4xx status.
     */
    private fun route(path: String, handle: (HttpExchange) -> Pair<Int, Any?>) {
        server.createContext(path) { exchange ->
            val (status, reply) = try {
                when {
                    exchange.requestURI.path != path -> 404 to errorReply("No such endpoint")
                    exchange.requestMethod != "POST" -> 405 to errorReply("Use POST")
                    exchange.requestHeaders.getFirst("x-api-key") != key -> 401 to errorReply("Invalid API key")
                    else -> handle(exchange)
                }
            } catch (e: Exception) {
                400 to errorReply(e.message ?: "Bad request")
            }
            val bytes = reply?.let { gson.toJson(it).toByteArray() }
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes?.size?.toLong() ?: -1)
            bytes?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
    }

    private fun errorReply(message: String) = ChatApiResponse(error = message)

    /** sources/add-file: multipart with the PDF in the "files" part; replies the new source's id. */
    private fun addFile(exchange: HttpExchange): Pair<Int, Any?> {
        val pdf = filePart(exchange.requestBody.readBytes(), exchange.requestHeaders.getFirst("Content-Type") ?: "")
            ?: return 400 to errorReply("No PDF in the \"files\" part")
        val reader = PdfReader(pdf)
        val extractor = PdfTextExtractor(reader)
        val passages = (1..reader.numberOfPages).flatMap { page -> passagesOf(page, extractor.getTextFromPage(page)) }
        reader.close()
        if (passages.isEmpty()) return 400 to errorReply("The PDF holds no text")
        val sourceId = "src_" + UUID.randomUUID().toString().replace("-", "")
        sources[sourceId] = passages
        return 200 to SourceResponse(sourceId)
    }

    /** sources/delete: forgets every listed source; an unknown one is an error and nothing is removed. */
    private fun delete(exchange: HttpExchange): Pair<Int, Any?> {
        val ids = exchange.requestBody.reader().use { gson.fromJson(it, DeletePdfRequest::class.java) }.sources
        val unknown = ids.filterNot { sources.containsKey(it) }
        if (unknown.isNotEmpty()) return 404 to errorReply("Unknown source: ${unknown.joinToString()}")
        ids.forEach { sources.remove(it) }
        return 200 to null
    }

    /** chats/message: answers the newest user message from the source's text. */
    private fun message(exchange: HttpExchange): Pair<Int, Any?> {
        val request = exchange.requestBody.reader().use { gson.fromJson(it, ChatApiRequest::class.java) }
        val passages = sources[request.sourceId] ?: return 404 to errorReply("Unknown source: ${request.sourceId}")
        val question = request.messages.lastOrNull { it.role == "user" }?.content
            ?: return 400 to errorReply("No user message to answer")
        return 200 to ChatApiResponse(content = answer(passages, question))
    }

    /**
     * Up to three passages sharing the most question words, rarer words weighing more, in the PDF's order.
     */
    private fun answer(passages: List<Passage>, question: String): String {
        val asked = termsOf(question)
        val best = passages.map { passage ->
            passage to asked.filter { it in passage.terms }
                .sumOf { term -> ln(1.0 + passages.size.toDouble() / passages.count { term in it.terms }) }
        }.filter { it.second > 0 }.sortedByDescending { it.second }.take(3).map { it.first }
        if (best.isEmpty()) return "I couldn't find anything about \"$question\" in this PDF."
        return passages.filter { it in best }.joinToString("\n") { "${it.text} (page ${it.page})" }
    }

    /** A page's sentences, long runs without punctuation cut every 40 words. */
    private fun passagesOf(page: Int, text: String) = text.replace(Regex("\\s+"), " ").trim()
        .split(Regex("(?<=[.!?])\\s+"))
        .flatMap { sentence -> sentence.split(" ").chunked(40).map { it.joinToString(" ") } }
        .filter { it.isNotBlank() }
        .map { Passage(page, it, termsOf(it)) }

    private fun termsOf(text: String) = Regex("[\\p{L}\\p{N}]+").findAll(text.lowercase()).map { it.value }
        .filter { it.length > 1 && it !in STOP_WORDS }.map(::stem).toSet()

    /** Crude suffix folding, the same on both sides, so "pages" meets "page" and "scanned" meets "scan". */
    private fun stem(word: String) = when {
        word.length > 5 && word.endsWith("ing") -> word.dropLast(3)
        word.length > 4 && word.endsWith("ed") -> word.dropLast(2)
        word.length > 3 && word.endsWith("s") && !word.endsWith("ss") -> word.dropLast(1)
        else -> word
    }

    /** The bytes of the multipart part named "files" (the PDF), or null. */
    private fun filePart(body: ByteArray, contentType: String): ByteArray? {
        val boundary = contentType.substringAfter("boundary=", "").substringBefore(';').trim('"', ' ')
        if (boundary.isEmpty()) return null
        // ISO-8859-1 maps each byte to one char, so the PDF's bytes come back unchanged.
        return String(body, Charsets.ISO_8859_1).split("--$boundary").firstNotNullOfOrNull { part ->
            val headersEnd = part.indexOf("\r\n\r\n")
            if (headersEnd < 0 || !part.substring(0, headersEnd).contains("name=\"files\"")) null
            else part.substring(headersEnd + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }
    }

    companion object {
        private val STOP_WORDS = setOf(
            "the", "a", "an", "and", "or", "of", "to", "in", "on", "at", "by", "for", "with", "from", "is", "are",
            "was", "were", "be", "been", "it", "its", "this", "that", "these", "those", "what", "which", "who",
            "whom", "how", "why", "when", "where", "do", "does", "did", "can", "could", "would", "should", "will",
            "about", "me", "my", "you", "your", "we", "our", "they", "their", "he", "she", "his", "her", "there",
            "as", "if", "so", "not", "no", "any", "all", "tell", "please", "pdf", "document"
        )

        /** Starts a server that accepts [key]; port 0 picks a free port (read it back from [port] / [baseUrl]). */
        @JvmStatic
        fun start(key: String, port: Int = 0) = ChatPdfServer(key, port)

        /** Standalone: `ChatPdfServer <key> [port]`; prints the base URL and serves until the process ends. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.getOrElse(0) { error("usage: ChatPdfServer <key> [port]") }, args.getOrNull(1)?.toInt() ?: 0)
            println(server.baseUrl)
        }
    }
}
