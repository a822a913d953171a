/*
 * Converts between packed ARGB colors and a perceptual record of hue, chroma, lightness and
 * derived uniform coordinates. fromArgb runs a color forward through channel linearization, two
 * 3x3 matrices, white-point scaling and a compressive response. fromJch builds the same record
 * directly from lightness, chroma and hue. toArgb reverses the forward chain step by step for the
 * ViewingEnvironment it is given. Both factories read ViewingEnvironment.DEFAULT, so toArgb
 * mirrors them only when it is passed that same environment.
 */
package unnamed;

import android.graphics.Color;

public final class CamColor {

    /**
     * Degrees; fromArgb wraps it into [0, 360), while fromJch stores the caller's value unchanged.
     */
    public final float hue; // hue angle
    public final float chroma; // chroma
    public final float lightness; // lightness
    /**
     * 1.7·J/(0.007·J+1) of lightness: J=100 gives 170/1.7=100, and J=50 gives 85/1.35≈63.
     */
    public final float uniformLightness; // perceptual lightness
    /**
     * m·cos(hue), where m = 43.85965·ln(1+0.0228·M) and M is chroma times the environment's
     * luminanceAdaptationRoot; 43.85965 is about 1/0.0228.
     */
    public final float uniformA; // opponent-a
    /**
     * m·sin(hue), so the vector (uniformA, uniformB) has length m.
     */
    public final float uniformB; // opponent-b

    public CamColor(float hue, float chroma, float lightness, float uniformLightness, float uniformA, float uniformB) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.uniformLightness = uniformLightness;
        this.uniformA = uniformA;
        this.uniformB = uniformB;
    }

    public static CamColor fromArgb(int argb) {
        ViewingEnvironment conditions = ViewingEnvironment.DEFAULT;

        float r = ColorMath.linearize(Color.red(argb));
        float g = ColorMath.linearize(Color.green(argb));
        float b = ColorMath.linearize(Color.blue(argb));

        // Linear RGB to XYZ.
        float[][] matrixRgbToXyz = ColorMath.RGB_TO_XYZ;
        float[] rgbToXyzRow0 = matrixRgbToXyz[0];
        float x = (r * rgbToXyzRow0[0]) + (g * rgbToXyzRow0[1]) + (b * rgbToXyzRow0[2]);
        float[] rgbToXyzRow1 = matrixRgbToXyz[1];
        float y = (r * rgbToXyzRow1[0]) + (g * rgbToXyzRow1[1]) + (b * rgbToXyzRow1[2]);
        float[] rgbToXyzRow2 = matrixRgbToXyz[2];
        float z = (r * rgbToXyzRow2[0]) + (g * rgbToXyzRow2[1]) + (b * rgbToXyzRow2[2]);

        // XYZ to cone responses.
        float[][] matrixXyzToCam16 = ColorMath.XYZ_TO_CAM16_RGB;
        float[] coneRow0 = matrixXyzToCam16[0];
        float rT = (x * coneRow0[0]) + (y * coneRow0[1]) + (z * coneRow0[2]);
        float[] coneRow1 = matrixXyzToCam16[1];
        float gT = (x * coneRow1[0]) + (y * coneRow1[1]) + (z * coneRow1[2]);
        float[] coneRow2 = matrixXyzToCam16[2];
        float bT = (x * coneRow2[0]) + (y * coneRow2[1]) + (z * coneRow2[2]);

        float[] whitePointDp = conditions.discountedRgb;
        float fLRoot = conditions.luminanceAdaptationRoot;
        float surround = conditions.surroundFactor;
        float aw = conditions.achromaticWhite;
        // Each cone response is scaled by the environment's discountedRgb factor; toArgb divides
        // by the same factors to undo this.
        float rc = whitePointDp[0] * rT;
        float gc = whitePointDp[1] * gT;
        float bc = whitePointDp[2] * bT;
        float fl = conditions.luminanceAdaptation;

        // Magnitudes are compressed with a 0.42 power; the sign is dropped here and restored with
        // signum on the next lines, so negative responses map symmetrically.
        float r2 = (float) Math.pow(Math.abs(rc) * fl / 100.0, 0.42);
        float g2 = (float) Math.pow(Math.abs(gc) * fl / 100.0, 0.42);
        float b2 = (float) Math.pow(Math.abs(bc) * fl / 100.0, 0.42);

        // 400·x/(x+27.13) stays below 400 in magnitude; toArgb inverts it as 27.13·y/(400−y).
        float rx = Math.signum(rc) * 400.0f * r2 / (r2 + 27.13f);
        float gx = Math.signum(gc) * 400.0f * g2 / (g2 + 27.13f);
        float bx = Math.signum(bc) * 400.0f * b2 / (b2 + 27.13f);

        double rax = bx;
        // Opponent values a and b; equal channels rx=gx=bx give a=(11−12+1)/11=0 and
        // b=(1+1−2)/9=0, so no hue or chroma.
        float a = (float) (gx * -12.0 + rx * 11.0 + rax) / 11.0f;
        float b3 = (float) (rx + gx - rax * 2.0) / 9.0f;

        float gx20 = gx * 20.0f;
        float u = (21.0f * bx + (rx * 20.0f + gx20)) / 20.0f;
        // p2 = (40rx+20gx+bx)/20 is the achromatic signal; u weights the channels for the chroma
        // denominator in t.
        float p2 = (rx * 40.0f + gx20 + bx) / 20.0f;

        // atan2 yields −180..180 degrees; negatives wrap up, e.g. −30 becomes 330.
        float h = (float) Math.atan2(b3, a) * 180.0f / 3.1415927f;
        if (h < 0.0f) {
            h += 360.0f;
        } else if (h >= 360.0f) {
            h -= 360.0f;
        }
        float hRadians = 3.1415927f * h / 180.0f;

        // A signal with p2·brightnessInduction equal to achromaticWhite gives 1 raised to any
        // power, so J=100.
        float j = (float) Math.pow(p2 * conditions.brightnessInduction / aw, conditions.exponentBase * surround) * 100.0f;
        Math.sqrt(j / 100.0f);
        float awPlus4 = aw + 4.0f;
        // t multiplies a hue term, (cos(h in radians + 2)+3.8)·0.25, by the opponent length
        // √(a²+b²) over u+0.305; hues below 20.14 degrees enter as h+360, e.g. 10 becomes 370.
        float t = (float) (Math.cos((h < 20.14 ? 360.0f + h : h) * 3.141592653589793 / 180.0 + 2.0) + 3.8)
                * 0.25f * 3846.1538f * conditions.chromaticSurround * conditions.chromaticInduction
                * (float) Math.sqrt(b3 * b3 + a * a) / (u + 0.305f);

        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, conditions.backgroundRatio), 0.73)
                * (float) Math.pow(t, 0.9);

        // Find chroma for the viewing conditions.
        float c = alpha * (float) Math.sqrt(j / 100.0);
        Math.sqrt(alpha * surround / awPlus4);

        // c = 0 gives m = ln(1)·… = 0, so gray colors get uniformA = uniformB = 0.
        float m = (float) Math.log(fLRoot * c * 0.0228f + 1.0f) * 43.85965f;
        float mp = m * (float) Math.cos(hRadians);
        float sp = m * (float) Math.sin(hRadians);

        return new CamColor(h, c, j, 1.7f * j / (0.007f * j + 1.0f), mp, sp);
    }

    /**
     * Builds the record straight from lightness, chroma and hue in degrees without passing through
     * RGB; only the uniform coordinates are computed, with the same formulas as fromArgb.
     */
    public static CamColor fromJch(float j, float c, float h) {
        ViewingEnvironment conditions = ViewingEnvironment.DEFAULT;

        float surround = conditions.surroundFactor;
        double lightnessRatio = j / 100.0;
        Math.sqrt(lightnessRatio);
        float awPlus4 = conditions.achromaticWhite + 4.0f;
        float colorfulness = conditions.luminanceAdaptationRoot * c;
        Math.sqrt(c / (float) Math.sqrt(lightnessRatio) * conditions.surroundFactor / awPlus4);
        float m = (float) Math.log(colorfulness * 0.0228 + 1.0) * 43.85965f;
        double hRadians = 3.1415927f * h / 180.0f;
        float hp = m * (float) Math.cos(hRadians);
        float sp = m * (float) Math.sin(hRadians);

        return new CamColor(h, c, j, 1.7f * j / (0.007f * j + 1.0f), hp, sp);
    }

    public final int toArgb(ViewingEnvironment conditions) {
        float chroma = this.chroma;
        float lightness = this.lightness;
        float alpha;
        // alpha inverts c = alpha·√(J/100); zero chroma or lightness forces alpha to 0, which
        // avoids dividing by √0 and makes t and then gamma 0.
        if (chroma != 0.0 && lightness != 0.0) {
            alpha = chroma / (float) Math.sqrt(lightness / 100.0);
        } else {
            alpha = 0.0f;
        }
        float fl = conditions.luminanceAdaptation;
        // Inverse of the 0.9 exponent.
        float t = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, conditions.backgroundRatio), 0.73), 1.1111111111111112);

        double h1 = this.hue * 3.1415927f / 180.0f;
        float eHue = (float) (Math.cos(2.0 + h1) + 3.8) * 0.25f;

        // Undoes the J power law: J=100 gives ac = achromaticWhite, and dividing by
        // brightnessInduction recovers the forward p2.
        float ac = conditions.achromaticWhite
                * (float) Math.pow(lightness / 100.0, 1.0 / conditions.surroundFactor / conditions.exponentBase);
        float et = eHue * 3846.1538f * conditions.chromaticSurround * conditions.chromaticInduction;
        float p2 = ac / conditions.brightnessInduction;

        float hSin = (float) Math.sin(h1);
        float hCos = (float) Math.cos(h1);

        // gamma scales the hue's cosine and sine into the opponent values a2 and b2; with t = 0 it
        // is 0.
        float gamma = (0.305f + p2) * 23.0f * t / (t * 108.0f * hSin + (11.0f * t * hCos + et * 23.0f));

        float a2 = hCos * gamma;
        float b2 = gamma * hSin;

        float p2Scaled = p2 * 460.0f;
        // Recovers the three compressed channels from p2, a2 and b2: channels of 1 give p2=3.05,
        // a2=b2=0, and back p3=p4=p5=460·3.05/1403=1.
        float p3 = (288.0f * b2 + (451.0f * a2 + p2Scaled)) / 1403.0f;
        float p4 = (p2Scaled - 891.0f * a2 - 261.0f * b2) / 1403.0f;
        float p5 = (p2Scaled - a2 * 220.0f - b2 * 6300.0f) / 1403.0f;

        // Inverts 400·x/(x+27.13); for |p3| above 400 the quotient turns negative and max clamps
        // it to 0.
        float p3Base = (float) Math.max(0.0, Math.abs(p3) * 27.13 / (400.0 - Math.abs(p3)));
        float p3Sign = Math.signum(p3);
        float flScale = 100.0f / fl;
        // 2.380952… is 1/0.42, undoing the forward power, and 100/fl undoes the fl/100 scaling,
        // with the sign reapplied.
        float rc = p3Sign * flScale * (float) Math.pow(p3Base, 2.380952380952381);
        float p4Base = (float) Math.max(0.0, Math.abs(p4) * 27.13 / (400.0 - Math.abs(p4)));
        float gc = Math.signum(p4) * flScale * (float) Math.pow(p4Base, 2.380952380952381);
        float p5Base = (float) Math.max(0.0, Math.abs(p5) * 27.13 / (400.0 - Math.abs(p5)));
        float bc = Math.signum(p5) * flScale * (float) Math.pow(p5Base, 2.380952380952381);

        float[] whitePointDp = conditions.discountedRgb;
        // Dividing by discountedRgb undoes the forward white-point scaling.
        float r = rc / whitePointDp[0];
        float g = gc / whitePointDp[1];
        float b = bc / whitePointDp[2];

        float[][] matrixCam16ToXyz = ColorMath.CAM16_RGB_TO_XYZ;
        float[] catRow0 = matrixCam16ToXyz[0];
        float x = (r * catRow0[0]) + (g * catRow0[1]) + (b * catRow0[2]);
        float[] catRow1 = matrixCam16ToXyz[1];
        float y = (r * catRow1[0]) + (g * catRow1[1]) + (b * catRow1[2]);
        float[] catRow2 = matrixCam16ToXyz[2];
        float z = (r * catRow2[0]) + (g * catRow2[1]) + (b * catRow2[2]);

        return ColorConversions.argbFromXyz(x, y, z);
    }
}
