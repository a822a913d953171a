package unnamed

import java.nio.charset.Charset

public class SourceStage(
  val next: Stage,
  val charset: Charset,
  val options: Options,
  val source: SourceState,
  val kind: Byte,
) : Stage {
  // Converts the input with the reader (kind 0) or the writer (any other kind) and passes the result to next.
  public override suspend fun run(input: Any?) {
    // A kind of 0 casts the input to a reader and any other kind to a writer; a mismatched input
    // throws a ClassCastException.
    when (kind.toInt()) {
      0 -> next.run(
        (input as SourceReader).read(charset, options, source),
      )
      else -> next.run(
        (input as SourceWriter).write(charset, options, source),
      )
    }
  }
}
