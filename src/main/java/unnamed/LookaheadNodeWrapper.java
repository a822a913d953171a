/*
 * A lookahead pass for a node's content that reaches the node's lookahead measurer through
 * link.layoutNode.layoutDelegate. measure resets each child's usage to NotUsed, runs the node's
 * measure rule on its child measurables, and stores the result. An alignment query records who
 * reads alignment lines, lays out the children with alignment forced on, and then reads the stored
 * position. Intrinsic sizes come from the outer coordinator's measure rule, applied to the owner
 * node's inner chain and child measurables.
 */
package unnamed;

public final class LookaheadNodeWrapper extends LookaheadPass {
   public LookaheadNodeWrapper(NodeLink delegate) {
      super(delegate);
   }

   @Override
   public final void replaceLookahead() {
      LookaheadMeasurer nodeCoordinator = this.link.layoutNode.layoutDelegate.lookaheadMeasurer;
      // If the node has no lookahead measurer, this fails with NullPointerException.
      nodeCoordinator.getClass();
      nodeCoordinator.replace();
   }

   @Override
   public final int calculateAlignmentLine(AlignLine alignmentLine) {
      NodeLink nodeCoordinator = this.link;
      LookaheadMeasurer measurableLookaheadPassDelegate = nodeCoordinator.layoutNode.layoutDelegate.lookaheadMeasurer;
      measurableLookaheadPassDelegate.getClass();
      AlignmentLinesState alignmentLinesOwner = measurableLookaheadPassDelegate.alignmentLines;
      // Outside a query, this records whether the parent reads alignment lines while measuring or
      // while laying out. During lookahead measuring with dirty lines, both layout and alignment
      // layout are marked pending so the lines get recomputed.
      if (!measurableLookaheadPassDelegate.duringQuery) {
         LayoutDelegate layoutState = measurableLookaheadPassDelegate.layoutDelegate;
         if (layoutState.stage == LayoutStage.LookaheadMeasuring) {
            alignmentLinesOwner.usedByParentMeasure = true;
            if (alignmentLinesOwner.dirty) {
               layoutState.layoutPending = true;
               layoutState.alignmentLayoutPending = true;
            }
         } else {
            alignmentLinesOwner.usedByParentLayout = true;
         }
      }

      // Saves the inner lookahead's alignmentRequired flag, then sets it to true so layoutChildren
      // computes alignment lines, then restores it. The saved value is null when there is no
      // lookahead data, and a null restores as false.
      Boolean prevAlignmentLinesRequired = null;
      LookaheadData currentLookahead = measurableLookaheadPassDelegate.innerCoordinator().lookahead;
      if (currentLookahead != null) {
         prevAlignmentLinesRequired = currentLookahead.alignmentRequired;
      }

      LookaheadData forcedLookahead = measurableLookaheadPassDelegate.innerCoordinator().lookahead;
      if (forcedLookahead != null) {
         forcedLookahead.alignmentRequired = true;
      }

      measurableLookaheadPassDelegate.layoutChildren();
      LookaheadData childLookaheadDelegate = measurableLookaheadPassDelegate.innerCoordinator().lookahead;
      if (childLookaheadDelegate != null) {
         boolean required;
         if (prevAlignmentLinesRequired != null) {
            required = prevAlignmentLinesRequired;
         } else {
            required = false;
         }

         childLookaheadDelegate.alignmentRequired = required;
      }

      // A line missing from the stored values yields Integer.MIN_VALUE, and that value is also
      // recorded in alignmentHelper.
      Integer storedPosition = (Integer)alignmentLinesOwner.values.get(alignmentLine);
      int position;
      if (storedPosition != null) {
         position = storedPosition;
      } else {
         position = Integer.MIN_VALUE;
      }

      this.alignmentHelper.put(position, alignmentLine);
      return position;
   }

   @Override
   public final PlacedItem measure(long constraints) {
      // The constraints are applied before anything is measured.
      this.applyConstraints(constraints);
      NodeLink link = this.link;
      NodeVector children = link.layoutNode.childVector();
      Object[] items = children.items;
      int size = children.size;

      // Each child's lookahead usage is reset to NotUsed before the node's measure rule runs. A
      // child without a lookahead measurer throws NullPointerException.
      for(int index = 0; index < size; ++index) {
         LookaheadMeasurer measurer = ((UiNode)items[index]).layoutDelegate.lookaheadMeasurer;
         measurer.getClass();
         measurer.usage = UsageKind.NotUsed;
      }

      UiNode node = link.layoutNode;
      this.setMeasureResult(node.measureRule.measure(this, node.childMeasurables(), constraints));
      return this;
   }

   @Override
   public final int maxIntrinsicWidth(int intrinsicHeight) {
      CoordinatorNode wrapped = this.link.layoutNode.outerCoordinator();
      MeasureRule measurable = wrapped.measureRule();
      UiNode layoutNode = (UiNode)wrapped.owner;
      int result = measurable.maxIntrinsicWidth(layoutNode.chain.inner, layoutNode.childMeasurables(), intrinsicHeight);
      return result;
   }

   @Override
   public final int maxIntrinsicHeight(int intrinsicWidth) {
      CoordinatorNode wrapped = this.link.layoutNode.outerCoordinator();
      MeasureRule measurable = wrapped.measureRule();
      UiNode layoutNode = (UiNode)wrapped.owner;
      int result = measurable.maxIntrinsicHeight(layoutNode.chain.inner, layoutNode.childMeasurables(), intrinsicWidth);
      return result;
   }

   @Override
   public final int minIntrinsicHeight(int intrinsicHeight) {
      CoordinatorNode wrapped = this.link.layoutNode.outerCoordinator();
      MeasureRule measurable = wrapped.measureRule();
      UiNode layoutNode = (UiNode)wrapped.owner;
      int result = measurable.minIntrinsicHeight(layoutNode.chain.inner, layoutNode.childMeasurables(), intrinsicHeight);
      return result;
   }

   @Override
   public final int minIntrinsicWidth(int intrinsicWidth) {
      CoordinatorNode wrapped = this.link.layoutNode.outerCoordinator();
      MeasureRule measurable = wrapped.measureRule();
      UiNode layoutNode = (UiNode)wrapped.owner;
      int result = measurable.minIntrinsicWidth(layoutNode.chain.inner, layoutNode.childMeasurables(), intrinsicWidth);
      return result;
   }
}
