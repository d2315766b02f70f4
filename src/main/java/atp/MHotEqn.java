package atp;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

import org.scilab.forge.jlatexmath.TeXConstants;
import org.scilab.forge.jlatexmath.TeXFormula;
import org.scilab.forge.jlatexmath.TeXIcon;

/**
 * A formula in TeX notation, drawn upright at a point of the current transform (also one that
 * flips y) and scaled as that transform scales; the graphics keep their colour and font.
 */
public class MHotEqn {
	public static final int CENTRE = 0;
	public static final int RIGHT = 1;
	public static final int UPPER = 2;
	public static final int LOWER = 3;
	private static final int LEFT = 4;
	private static final int BASELINE = 5;

	/** Draws a frame around each formula, to check its place. */
	public static boolean drawBox = true;

	private TeXIcon icon;

	public MHotEqn(String formula, int fontSize, Color color) {
		icon = new TeXFormula(formula).createTeXIcon(TeXConstants.STYLE_DISPLAY, fontSize);
		icon.setForeground(color);
	}

	/**
	 * hAlign says which part of the formula is at x (RIGHT: its right end), vAlign which edge is
	 * at y (UPPER: its top edge, LOWER: its bottom edge); CENTRE is the middle for both.
	 */
	public void draw(Graphics2D g, double x, double y, int hAlign, int vAlign) {
		AffineTransform at = g.getTransform();
		Font font = g.getFont();
		Point2D point = at.transform(new Point2D.Double(x, y), null);
		double scale = Math.sqrt(Math.abs(at.getDeterminant()));
		int w = icon.getIconWidth();
		int h = icon.getIconHeight();
		int left = hAlign == RIGHT ? -w : hAlign == CENTRE ? -w / 2 : 0;
		int top = vAlign == LOWER ? -h : vAlign == CENTRE ? -h / 2 : vAlign == BASELINE ? icon.getIconDepth() - h : 0;
		g.setTransform(new AffineTransform(scale, 0, 0, scale, point.getX(), point.getY()));
		icon.paintIcon(null, g, left, top);
		if (drawBox)
			g.drawRect(left, top, w, h);
		g.setTransform(at);
		g.setFont(font);
	}

	public static void draw(String formula, int fontSize, Color color, Graphics2D g, double x, double y, int hAlign,
			int vAlign) {
		new MHotEqn(formula, fontSize, color).draw(g, x, y, hAlign, vAlign);
	}

	/**
	 * The formula's left end and baseline are at the point, in line with text drawn there; what
	 * hangs below the baseline, such as an underbrace, stays below it.
	 */
	public static void draw(String formula, int fontSize, Color color, Graphics2D g, double x, double y) {
		draw(formula, fontSize, color, g, x, y, LEFT, BASELINE);
	}
}
