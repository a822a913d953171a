/*
 * Abstract base for message builders. Each builder starts with an empty ByteChunk of unknown
 * fields, and subclasses implement building and merging from a reader or another message.
 */
package unnamed;

public abstract class MessageBuilder implements Cloneable, BuilderContract {
    public ByteChunk unknownFields;

    public MessageBuilder() {
        this.unknownFields = ByteChunk.EMPTY;
    }

    public abstract MessageValue build();

    public abstract MessageBuilder mergeFrom(CodedReader codedInput, ExtensionLookup extensionRegistry);

    public abstract MessageBuilder mergeFromMessage(MessageSource message);
}
