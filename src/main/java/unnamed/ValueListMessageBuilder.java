/*
 * One builder class serves two message types, chosen by variant: 0 builds a ValueListMessage and
 * any other value builds a ListValueMessage. Both share items, value and bitField0_, but the bits
 * are swapped between them. For variant 0, bit 1 means a value is set and bit 2 means items is a
 * private mutable copy; variant 1 uses the reverse. Merges copy the list only before the first
 * append. Building freezes the list, hands it to the new message and clears the copy bit, so the
 * builder never changes a list a message already holds.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ValueListMessageBuilder extends MessageBuilder implements BuilderContract {
    public int bitField0_;
    /**
     * Starts as the shared empty list and is never appended to in place until a merge has replaced
     * it with the builder's own ArrayList.
     */
    public List items = Collections.EMPTY_LIST;
    public int value;
    /**
     * Fixed at construction; every switch below branches on it, so a builder only ever handles one
     * message type.
     */
    public final byte variant;

    public ValueListMessageBuilder(byte variant) {
        super();
        this.variant = variant;
    }

    @Override
    public final ProtoMessage build() {
        switch (variant) {
            case 0: {
                ValueListMessage message = buildFirst();
                // Only build checks isInitialized; buildFirst and buildSecond return the message
                // unchecked.
                if (!message.isInitialized()) {
                    throw new MessageNotInitializedException();
                }
                return message;
            }
            default: {
                ListValueMessage message = buildSecond();
                if (!message.isInitialized()) {
                    throw new MessageNotInitializedException();
                }
                return message;
            }
        }
    }

    @Override
    public final Object clone() {
        switch (variant) {
            case 0: {
                ValueListMessageBuilder copy = new ValueListMessageBuilder((byte) 0);
                copy.items = Collections.EMPTY_LIST;
                // buildFirst freezes this builder's list, and the merge makes the copy adopt that
                // same unmodifiable list. Whichever builder merges more items next makes its own
                // copy first.
                copy.mergeFrom(buildFirst());
                return copy;
            }
            default: {
                ValueListMessageBuilder copy = new ValueListMessageBuilder((byte) 1);
                copy.items = Collections.EMPTY_LIST;
                // If this builder never had a value set, the built message lacks its value bit,
                // the merge skips the value, and the copy keeps -1.
                copy.value = -1;
                copy.mergeFrom(buildSecond());
                return copy;
            }
        }
    }

    @Override
    public final MessageBuilder mergeFromStream(CodedInput input, ExtensionLookup extensions) {
        try {
            ListValueMessage partialSecond = null;
            ValueListMessage partialFirst = null;
            switch (variant) {
                case 0: {
                    ValueListMessage parsed;
                    try {
                        try {
                            if (false) {
                                throw (MessageParseException) null;
                            }
                            ValueListMessage.PARSER.getClass();
                            parsed = new ValueListMessage(input, extensions);
                        } catch (MessageParseException parseError) {
                            // The parse exception carries whatever was read before the failure; it
                            // is saved so the handler below can merge it before rethrowing.
                            partialFirst = (ValueListMessage) parseError.partialMessage;
                            throw parseError;
                        }
                    } catch (Throwable error) {
                        // Keep whatever was read before the failure.
                        if (partialFirst != null) {
                            mergeFrom(partialFirst);
                        }
                        throw error;
                    }
                    mergeFrom(parsed);
                    return this;
                }
                default: {
                    ListValueMessage parsed;
                    try {
                        try {
                            if (false) {
                                throw (MessageParseException) null;
                            }
                            ListValueMessage.PARSER.getClass();
                            parsed = new ListValueMessage(input, extensions);
                        } catch (MessageParseException parseError) {
                            partialSecond = (ListValueMessage) parseError.partialMessage;
                            throw parseError;
                        }
                    } catch (Throwable error) {
                        // Keep whatever was read before the failure.
                        if (partialSecond != null) {
                            mergeFrom(partialSecond);
                        }
                        throw error;
                    }
                    mergeFrom(parsed);
                    return this;
                }
            }
        } catch (Throwable thrown) {
            // Every failure, checked or not, reaches the caller as the original throwable, after
            // any partial data has already been merged.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final MessageBuilder mergeMessage(ProtoMessageBase message) {
        switch (variant) {
            case 0:
                // The cast follows variant, so passing the other message type throws
                // ClassCastException.
                mergeFrom((ValueListMessage) message);
                return this;
            default:
                mergeFrom((ListValueMessage) message);
                return this;
        }
    }

    public ValueListMessage buildFirst() {
        int hasValue = 1;
        ValueListMessage message = new ValueListMessage(this);
        int bits = this.bitField0_;
        if ((bits & 1) != 1) {
            hasValue = 0;
        }
        message.value = this.value;
        // Only a list this builder owns is frozen and marked as no longer owned. For example, bits
        // 3 leave the builder at 1 and give the message bitField0_ 1.
        if ((bits & 2) == 2) {
            this.items = Collections.unmodifiableList(this.items);
            this.bitField0_ &= -3;
        }
        message.items = this.items;
        // The message keeps only the value-present bit, as bit 1.
        message.bitField0_ = hasValue;
        return message;
    }

    public ListValueMessage buildSecond() {
        int hasValue = 1;
        ListValueMessage message = new ListValueMessage(this);
        int bits = this.bitField0_;
        // Same freeze as buildFirst with the bits swapped. For example, bits 3 leave the builder
        // at 2, and the message still gets bitField0_ 1 because bit 2 of the original bits was
        // set.
        if ((bits & 1) == 1) {
            this.items = Collections.unmodifiableList(this.items);
            this.bitField0_ &= -2;
        }
        message.items = this.items;
        if ((bits & 2) != 2) {
            hasValue = 0;
        }
        message.value = this.value;
        message.bitField0_ = hasValue;
        return message;
    }

    public void mergeFrom(ValueListMessage message) {
        // The default instance carries no data, so merging it changes nothing, unknown fields
        // included.
        if (message == ValueListMessage.DEFAULT_INSTANCE) {
            return;
        }
        // An unset value in the message leaves the builder's value and its bit untouched, so a
        // later merge without a value does not erase an earlier one.
        if ((message.bitField0_ & 1) == 1) {
            int newValue = message.value;
            this.bitField0_ |= 1;
            this.value = newValue;
        }
        if (!message.items.isEmpty()) {
            // An empty builder adopts the message's list without copying and clears bit 2, because
            // that list is not the builder's to modify.
            if (this.items.isEmpty()) {
                this.items = message.items;
                this.bitField0_ &= -3;
            } else {
                // Otherwise the list is copied once into an ArrayList. For example, a shared [a]
                // merged with [b] becomes a new [a, b] with bit 2 set, and later merges append to
                // it directly.
                if ((this.bitField0_ & 2) != 2) {
                    this.items = new ArrayList(this.items);
                    this.bitField0_ |= 2;
                }
                this.items.addAll(message.items);
            }
        }
        // Unknown fields from every merged message accumulate in merge order.
        this.unknownFields = this.unknownFields.concat(message.unknownFields);
    }

    public void mergeFrom(ListValueMessage message) {
        if (message == ListValueMessage.DEFAULT_INSTANCE) {
            return;
        }
        if (!message.items.isEmpty()) {
            if (this.items.isEmpty()) {
                this.items = message.items;
                this.bitField0_ &= -2;
            } else {
                if ((this.bitField0_ & 1) != 1) {
                    this.items = new ArrayList(this.items);
                    this.bitField0_ |= 1;
                }
                this.items.addAll(message.items);
            }
        }
        // The message marks its value in bit 1, but the builder records it in bit 2.
        if ((message.bitField0_ & 1) == 1) {
            int newValue = message.value;
            this.bitField0_ |= 2;
            this.value = newValue;
        }
        this.unknownFields = this.unknownFields.concat(message.unknownFields);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
