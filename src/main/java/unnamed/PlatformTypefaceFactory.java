/*
 * Serves several roles in one class: it builds view models by handing a class to
 * JvmClassMapping.createModel, turns a family name, weight and style into an Android Typeface, and
 * chooses a measure policy for a list of measurables. Both typeface lookups go through
 * createTypeface, one with no family and one with sans-serif. The type byte is fixed by the
 * constructor used and only changes what toString prints.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlinx.serialization.json.JsonObject;

public class PlatformTypefaceFactory implements ViewModelFactory, FontProvider, ViewModelKeyed, ViewModelCreator {

    public static PlatformTypefaceFactory primaryInstance;
    public static PlatformTypefaceFactory secondaryInstance;

    public final byte type;
    public PlatformTypefaceFactory(AssetLoader assets) {
        // Instances built from an AssetLoader are type 6, which toString has no case for, so they
        // print the default Object form.
        this.type = 6;
        String assetsString = AssetLoader.rootPath;
        new ConcurrentHashMap<>(3, 1.0F, 2);

    }

    @Override
    public void setParam(int i, Object obj) {
    }


    public static Typeface createTypeface(String family, TextWeight weight, int style) {
        Typeface base;
        // Both shortcuts need style 0 and no family name. For example, (null, BOLD, 0) returns
        // Typeface.DEFAULT_BOLD at once, while (null, BOLD, 1) continues to the weighted path
        // below.
        if (style == 0 && Objects2.areEqual(weight, TextWeight.NORMAL) && (family == null || family.length() == 0)) {
            return Typeface.DEFAULT;
        } else if (style == 0 && Objects2.areEqual(weight, TextWeight.BOLD) && (family == null || family.length() == 0)) {
            return Typeface.DEFAULT_BOLD;
        } else {
            if (family == null) {
                base = Typeface.DEFAULT;
            } else {
                // A named family is loaded in its plain style first, and weight and italic are
                // applied afterwards.
                base = Typeface.create(family, 0);
            }


        }

        // The three-argument Typeface.create applies the numeric weight and sets italic only when
        // style is exactly 1, so any other non-zero style stays upright.
        base = Typeface.create(base, weight.weight, style == 1);

        return base;
    }


    @Override
    public ViewModelBase createViewModel(Class modelClass) {
        return JvmClassMapping.createModel(modelClass);
    }

    @Override
    public ViewModelBase createViewModelFromKClass(ClassReference modelClass, ModelExtras extras) {
        // The KClass overload converts to a Java class. Extras are passed along, but the extras
        // overload drops them and calls createViewModel.
        return createViewModelWithExtras(CommonHelpers.javaClassOf(modelClass), extras);

    }

    @Override
    public ViewModelBase createViewModelWithExtras(Class modelClass, ModelExtras extras) {
        return createViewModel(
                modelClass);
    }



    @Override
    public Typeface resolveTypeface(TextWeight fontWeight, int i) {
        // A null family sends createTypeface down the default-family path, so NORMAL or BOLD at
        // style 0 return the stock typefaces.
        String bro=null;
        return createTypeface(
                bro, fontWeight, i
        );
    }



    @Override
    public void reset() {

    }

    @Override
    public Typeface resolveTypefaceForSource(FontSource fontSource, TextWeight fontWeight, int i) {
        // fontSource is not read, and every source resolves to sans-serif. Because a family is
        // named, even style 0 skips both shortcuts and goes through Typeface.create.
        String bro="sans-serif";
        return createTypeface(
                bro, fontWeight, i
        );
    }

    /**
     * list holds the placeables, which are matched to the measurables by position in both
     * branches.
     */
    public MeasurePolicy measurePolicy(MeasureScope iv, List list) {

        List list2=iv.getMeasurables();
        Measurable bw= (Measurable) SetUtil.firstOrNull((Iterable) list2);


        // When the first measurable is captured, each measurable's key is zipped with the
        // placeable at the same index, and the pairs become the map of a MappedMeasurePolicy. An
        // empty measurable list makes bw null and takes the indexed branch with empty arrays.
        if (bw != null && bw.isCaptured()) {
            Iterable iterable = iv.getMeasurables();
            Collection h = new ArrayList(CollectionUtils.collectionSizeOrDefault((Iterable) iterable, 10));
            Iterator iterator = iterable.iterator();



            while (iterator.hasNext()) {
                h.add(((Measurable) iterator.next()).getKey());
            }

            List pairs = SetUtil.zip((List) h, list);
            Map map = MapUtils.toMap(pairs);

            return new MappedMeasurePolicy(map, (byte) 1);
        } else {

             // Otherwise both lists are copied into arrays and paired by index.
             return new IndexedMeasurePolicy((Measurable[]) list2.toArray(new Measurable[0]), (Placeable[])list.toArray(new Placeable[0]), false);

        }
    }



    @Override
    public String toString() {
        // Types 7, 9, 10 and 17 print fixed labels, and every other type uses Object.toString. For
        // example, type 7 with hash 255 prints CreationExtras.Key@ff followed by Bundle's display
        // name in angle brackets.
        switch (type) {
            case (byte) 7:
                {
                    Integer hashCode = this.hashCode();
                    CharUtils.checkRadix(16);
                    String hexString = Integer.toString(hashCode.intValue(), 16);
                    return "CreationExtras.Key@" + hexString + '<' + ClassReferences.FACTORY.classOf(Bundle.class).getDisplayName() + '>';
                }
            case 9:
                {return "SharingStarted.Eagerly";}
            case 10:
                {return "ReusedSlotId";}
            case (byte) 17:
                {return "NULL_VALUE";}
        }
            return super.toString();
        }


    public PlatformTypefaceFactory(JsonObject the_adjustments_json, String theSource) {
        // Neither the JSON object nor the source string is kept, and the instance is simply type
        // 0.
        this.type = 0;
    }

    public PlatformTypefaceFactory(byte type) {
        this.type=type;
    }


}
