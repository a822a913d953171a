/*
 * A composable content lambda that animates a color from a color set and emits a top-start box
 * node that provides it. When isDisabled is false, the base color is used; when it is true,
 * isSelected picks primary over secondary. A semantics modifier is attached when content exists
 * and either alwaysShow or isSelected holds. The animated color passes through the default color
 * transform and is provided to FormFields together with the indication.
 */
package unnamed;

public final class TransitionContent implements Lambda2 {
   public final ColorSet transitionState;
   public final boolean isSelected;
   public final boolean alwaysShow;
   public final SpringConfig animationSpec;
   public final ComposableContent indication;
   public final boolean isDisabled;
   public final Lambda2 content;

   public TransitionContent(
      ColorSet transitionState,
      boolean isSelected,
      boolean isDisabled,
      SpringConfig anim,
      Lambda2 content,
      boolean alwaysShow,
      ComposableContent indication
   ) {
      this.transitionState = transitionState;
      this.isSelected = isSelected;
      this.isDisabled = isDisabled;
      this.animationSpec = anim;
      this.content = content;
      this.alwaysShow = alwaysShow;
      this.indication = indication;

   }

   @Override
   public final Object invoke(Object arg, Object arg2) {
      GroupComposer compose = (GroupComposer) arg;
      int flags = ((Number) arg2).intValue();
      // The whole body is skipped when the composer reports, from the low bits of flags, that it
      // need not run.
      if (compose.shouldExecute(flags & 1, (flags & 3) != 2)) {
         boolean disabled = this.isDisabled;
         boolean selected = this.isSelected;
         ColorSet colors = this.transitionState;
         ValueState stateHolder = ColorAnimations.animate(
            !disabled ? colors.baseColor : selected ? colors.primaryColor : colors.secondaryColor, this.animationSpec, compose);
         Lambda2 content = this.content;
         UiModifier modifier = Modifiers.EMPTY;
         // The node lambda is remembered once and reused. Each branch opens its own replace group
         // with a distinct key, and the shared endGroup below closes it.
         if (content != null && (this.alwaysShow || selected)) {
            compose.startReplaceGroup(-634794445);
            Object remembered = compose.rememberedValue();
            if (remembered == EmptySentinel.VALUE) {
               remembered = new NodeLambda((byte) 9);
               compose.updateRememberedValue(remembered);
            }

            modifier = ModifierSemantics.attach(modifier, (Lambda1) remembered);
         } else {
            compose.startReplaceGroup(-634793532);
         }

         compose.endGroup(false);
         MeasureRule policy = BoxPolicies.measurePolicy(UiNodes.TOP_START, false);
         int keyHash = CompositionKeys.currentKeyHash(compose);
         LocalsMap locals = compose.currentLocals();
         UiModifier materialized = BaseNode.materialize(compose, modifier);
         UiNodeFactory.COMPANION.getClass();
         // Emits a node: a new one is created while inserting, otherwise the existing one is
         // reused. Policy, locals, key hash and modifier are then updated on it.
         compose.startNode();
         if (compose.inserting) {
            compose.createNode();
         } else {
            compose.useNode();
         }

         StateOps.update(UiNodes.SET_POLICY, compose, policy);
         StateOps.update(UiNodes.SET_LOCALS, compose, locals);
         KeySetter setHash = UiNodes.SET_HASH;
         // The key hash is written only when inserting or when it differs from the remembered one.
         if (compose.inserting || !Equality.areEqual(compose.rememberedValue(), keyHash)) {
            HashMix.updateKeyHash(keyHash, compose, keyHash, setHash);
         }

         StateOps.update(UiNodes.SET_MODIFIER, compose, materialized);
         Transform colorPainter = ColorTransforms.DEFAULT;
         ColorValue color = (ColorValue) stateHolder.getValue();
         long packed = color.packed;
         FormFields.provide(colorPainter.apply(color), this.indication, compose, 8);
         compose.endGroup(true);
      } else {
         compose.skipToGroupEnd();
      }

      return UnitResult.INSTANCE;
   }
}
