/*
 * An editing command that sets the composing text. It replaces the current composition, or the
 * selection when there is no composition, and marks non-empty new text as the composition. It then
 * moves the cursor relative to the collapsed selection. Equality and hashing use the text and the
 * cursor position.
 */
package unnamed;

public final class SetComposingTextCommand implements BufferEdit {
   public final StyledText composingText;
   public final int newCursorPosition;

   public SetComposingTextCommand(String text, int newCursorPosition) {
      StyledText styled = new StyledText(text);
      this.composingText = styled;
      this.newCursorPosition = newCursorPosition;
   }

   @Override
   public final void apply(TextBuffer buffer) {
      String text = this.composingText.text;
      int compStart = buffer.compositionStart;
      // anchor stays -1 unless the selection is collapsed after the replace.
      int anchor = -1;
      int compEnd;
      if (compStart != -1) {
         buffer.replace(compStart, buffer.compositionEnd, text);
         if (text.length() > 0) {
            buffer.setComposition(compStart, text.length() + compStart);
         }
      } else {
         compEnd = buffer.selectionStart;
         buffer.replace(compEnd, buffer.selectionEnd, text);
         if (text.length() > 0) {
            buffer.setComposition(compEnd, text.length() + compEnd);
         }
      }

      compEnd = buffer.selectionStart;
      int cursor = buffer.selectionEnd;
      if (compEnd == cursor) {
         anchor = cursor;
      }

      int newCursor = this.newCursorPosition;
      // A positive position counts forward from the anchor: anchor 5 with position 1 gives 5. Zero
      // or negative counts back from the anchor minus the text length: anchor 5, text "ab" and
      // position 0 give 3.
      if (newCursor > 0) {
         newCursor = anchor + newCursor - 1;
      } else {
         newCursor = anchor + newCursor - text.length();
      }

      // The result is clamped to 0..content length, then set as a collapsed selection.
      newCursor = MathUtil.clamp(newCursor, 0, buffer.content.length());
      buffer.setSelection(newCursor, newCursor);
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof SetComposingTextCommand) {
            SetComposingTextCommand command = (SetComposingTextCommand)other;
            if (!Equality.areEqual(this.composingText.text, command.composingText.text) || this.newCursorPosition != command.newCursorPosition) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }

   @Override
   public final int hashCode() {
      return this.composingText.text.hashCode() * 31 + this.newCursorPosition;
   }

   @Override
   public final String toString() {
      return "SetComposingTextCommand(text='" + composingText.text + "', newCursorPosition=" + newCursorPosition + ")";
   }
}
