// Stand-in for ML Kit's TextRecognizer: process runs Debian's tesseract CLI (`tesseract <image> stdout tsv`, English)
// off the main thread and completes the play-services Task with the words grouped by tesseract's block number
// into blocks (lines joined with "\n", words with " "). A failing tesseract run fails the Task.
package com.google.mlkit.vision.text

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import java.io.IOException
import java.util.concurrent.Executors

class TextRecognizer internal constructor(private val options: TextRecognizerOptions) {

    fun process(image: InputImage): Task<Text> {
        val source = TaskCompletionSource<Text>()
        executor.execute {
            try {
                source.setResult(recognise(image))
            } catch (e: Exception) {
                source.setException(e)
            }
        }
        return source.task
    }

    private fun recognise(image: InputImage): Text {
        val process = ProcessBuilder("tesseract", image.file.path, "stdout", "-l", "eng", "tsv").start()
        val errors = StringBuilder()
        val errorReader = Thread { errors.append(process.errorStream.bufferedReader().readText()) }.apply { start() }
        val tsv = process.inputStream.bufferedReader().readLines()
        val exitCode = process.waitFor()
        errorReader.join()
        if (exitCode != 0) throw IOException("tesseract failed ($exitCode): ${errors.toString().trim()}")

        // Columns: level page_num block_num par_num line_num word_num left top width height conf text
        val blocks = linkedMapOf<Int, LinkedHashMap<Pair<Int, Int>, MutableList<String>>>()
        tsv.drop(1).map { it.split('\t') }
            .filter { it.size >= 12 && it[0] == "5" && it[11].isNotBlank() }
            .forEach { row ->
                blocks.getOrPut(row[2].toInt()) { linkedMapOf() }
                    .getOrPut(row[3].toInt() to row[4].toInt()) { mutableListOf() }
                    .add(row[11].trim())
            }
        return Text(blocks.values.map { lines ->
            Text.TextBlock(lines.values.joinToString("\n") { it.joinToString(" ") })
        })
    }

    private companion object {
        val executor = Executors.newSingleThreadExecutor { Thread(it, "tesseract").apply { isDaemon = true } }
    }
}
