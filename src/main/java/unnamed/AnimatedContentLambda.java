/*
 * Renders a themed content block: it resolves a title style and a body style from the theme,
 * provides the title style to nested content, and wraps an AnimatedContentBody built from the
 * stored header, shape, body, delay and duration. When shouldRender refuses, it calls skipContent
 * instead, and both paths return UnitValue.INSTANCE.
 */
package unnamed;

public final class AnimatedContentLambda implements Lambda2 {
    public final Lambda2 header;
    public final SpringSpecHolder shape;
    public final Lambda2 body;
    public final long animationDelay;
    public final long animationDuration;

    public AnimatedContentLambda(Lambda2 header, SpringSpecHolder shape, Lambda2 body, long animationDelay, long animationDuration) {
        this.header = header;
        this.shape = shape;
        this.body = body;
        this.animationDelay = animationDelay;
        this.animationDuration = animationDuration;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposeContext composer = (ComposeContext) obj;
        int intValue = ((Number) obj2).intValue();
        ComposeContext composer2 = composer;
        // Rendering is decided by the low bit of the flags int and by whether its low two bits
        // differ from 2. For example, flags 2 give false as the second argument and flags 3 give
        // true.
        if (composer2.shouldRender(intValue & 1, (intValue & 3) != 2)) {
            DateRange titleStyle = ThemeColors.resolve(FormFields.titleStyle, composer2);
            DateRange bodyStyle = ThemeColors.resolve(FormFields.bodyStyle, composer2);
            // Only the title style is provided as a local; the body style reaches nested content
            // inside AnimatedContentBody.
            ProvidedStyle provided = TextBlock.STYLE_LOCAL.provide(titleStyle);
            long delay = this.animationDelay;
            long duration = this.animationDuration;
            Lambda2 headerLambda = this.header;
            SpringSpecHolder shapeHolder = this.shape;
            Lambda2 bodyLambda = this.body;
            // The body is wrapped by LambdaFactory.create with a fixed key and this composer
            // before it is handed to withProvidedStyle along with the provided style.
            FormFields.withProvidedStyle(provided, LambdaFactory.create(969655473, new AnimatedContentBody(headerLambda, shapeHolder, bodyLambda, bodyStyle, delay, duration), composer2), composer2, 56);
        } else {
            composer2.skipContent();
        }
        return UnitValue.INSTANCE;
    }
}
