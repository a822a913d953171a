/*
 * Composable helpers that animate a value toward a target. animateFloat swaps the default spec for
 * a remembered spring with threshold 0.01, then calls animateValue. animateValue remembers an
 * animatable, sends each new target into a channel through a side effect, and launches a job that
 * animates from that channel using the latest spec.
 */
package unnamed;

import java.util.Map;

public abstract class StateAnimations {
   public static final SpringConfig defaultSpec;

   public static final ValueState animateFloat(float targetValue, SpringConfig animationSpec, GroupComposer composer) {
      ValueState animateValue;
      // This is an identity check, so only the exact defaultSpec instance is replaced. Each branch
      // opens and closes its own replace group under a distinct key.
      if (animationSpec == StateAnimations.defaultSpec) {
         composer.startReplaceGroup(1144115775);
         boolean changed = composer.changedFloat(0.01f);
         Object remembered = composer.rememberedValue();
         // The spring is rebuilt when changedFloat reports a change or when nothing is remembered
         // yet.
         if (changed || remembered == EmptySentinel.VALUE) {
            remembered = SpringFactory.spring(0.0f, 0.0f, Float.valueOf(0.01f), 3);
            composer.updateRememberedValue(remembered);
         }

         animationSpec = (SpringConfig) remembered;
         composer.endGroup(false);
      } else {
         composer.startReplaceGroup(1144225701);
         composer.endGroup(false);
      }

      animateValue = StateAnimations.animateValue(
         targetValue, BuiltInConverters.FLOAT, animationSpec, null, "FloatAnimation", composer, 0, 0
      );
      return animateValue;
   }

   public static final ValueState animateValue(Object targetValue, ValueConverter converter, AnimSpec animationSpec, Float visibilityThreshold, String label, GroupComposer composer, int changedFlags, int defaults) {
      // Bit 8 of defaults clears visibilityThreshold to null.
      if ((defaults & 8) != 0) {
         visibilityThreshold = null;
      }

      // Successive rememberedValue calls return successive slots, so these remember blocks must
      // stay in this order.
      Object remembered = composer.rememberedValue();
      if (remembered == EmptySentinel.VALUE) {
         remembered = StateOps.mutableState(null);
         composer.updateRememberedValue(remembered);
      }

      ValueState stateValue = (StateValue) remembered;
      remembered = composer.rememberedValue();
      if (remembered == EmptySentinel.VALUE) {
         remembered = new AnimatedValue(targetValue, converter, visibilityThreshold);
         composer.updateRememberedValue(remembered);
      }

      AnimatedValue animatable = (AnimatedValue) remembered;
      StateValue updatedAnimSpec = StateOps.rememberUpdated(null, composer);
      // A spring spec whose threshold differs from a non-null visibilityThreshold is copied with
      // that threshold; damping ratio and stiffness are kept.
      if (visibilityThreshold != null && animationSpec instanceof SpringConfig) {
         SpringConfig spring = (SpringConfig) animationSpec;
         if (!Equality.areEqual(spring.threshold, visibilityThreshold)) {
            animationSpec = new SpringConfig(spring.dampingRatio, spring.stiffness, visibilityThreshold);
         }
      }

      StateValue listeners = StateOps.rememberUpdated(animationSpec, composer);
      remembered = composer.rememberedValue();
      if (remembered == EmptySentinel.VALUE) {
         remembered = ChannelFactory.create(-1, 6, null);
         composer.updateRememberedValue(remembered);
      }

      EventChannel channel = (EventChannel) remembered;
      // The sending lambda is rebuilt when the channel or the target changes, and it is handed to
      // Effects.sideEffect.
      boolean changed = composer.changedInstance(channel) | composer.changedInstance(targetValue);
      remembered = composer.rememberedValue();
      if (changed || remembered == EmptySentinel.VALUE) {
         remembered = new ChannelLambda(channel, targetValue, (byte) 3);
         composer.updateRememberedValue(remembered);
      }

      Effects.sideEffect((Lambda0) remembered, composer);
      // The animation job is rebuilt when the channel, the animatable or either updated state
      // changes, and it is then launched keyed on the channel.
      changed = composer.changedInstance(channel) | composer.changedInstance(animatable) | composer.changedValue(listeners) | composer.changedValue(updatedAnimSpec);
      remembered = composer.rememberedValue();
      if (changed || remembered == EmptySentinel.VALUE) {
         AnimateJob job = new AnimateJob(channel, animatable, listeners, updatedAnimSpec, null);
         composer.updateRememberedValue(job);
         remembered = job;
      }

      Effects.launched((Lambda2) remembered, composer, channel);
      // The remembered state starts null, so unless it has been set, the animatable's own state is
      // returned.
      ValueState mainClock = (ValueState) stateValue.getValue();
      if (mainClock == null) {
         mainClock = animatable.stateValue;
      }

      return mainClock;
   }

   static {
      Float f = 0.0f;
      defaultSpec = SpringFactory.spring(f, f, null, 7);
      Float f2 = 1.0f;
      Map thresholds = VisibilityThresholds.MAP;
      Float.floatToRawIntBits(f2);
      Float.floatToRawIntBits(f2);
      Float.floatToRawIntBits(f2);
      Float.floatToRawIntBits(f2);
   }
}
