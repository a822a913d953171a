/*
 * Reads a key from constant slot 1 and a source from slot 0, then between writer.begin and
 * writer.end stores under that key the key's resolution of the non-null source; CONSTANT_LOAD is a
 * shared instance built with 0, 2, 1.
 */
package unnamed;

import java.util.Objects;

public final class ConstantLoadInstruction extends Operation {
    public static final ConstantLoadInstruction CONSTANT_LOAD = new ConstantLoadInstruction(0, 2, 1);

    public ConstantLoadInstruction(int first, int second, int third) {
        super(first, second, third);
    }

    @Override
    public final void process(ConstantTable constants, InstructionCategory category, ProgramWriter writer,
            VariableRef variableName, PipeRef remotePipeName) {
        ValueKey key = (ValueKey) constants.get(1);
        SourceValue source = (SourceValue) constants.get(0);
        writer.begin();
        Objects.requireNonNull(source);
        writer.write(key, key.resolve(source));
        writer.end();
    }
}
