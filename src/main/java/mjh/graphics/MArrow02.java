package mjh.graphics;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;

/**
 * Arrow from (x0, y0) to (x1, y1) with a filled head at the end; the orientation gives the
 * direction of the head of an arrow of length 0. Drawing leaves the graphics' colour as it was.
 */
public class MArrow02 {
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	private double x0, y0, x1, y1;
	private Color color;
	private int orientation;

	public MArrow02(double x0, double y0, double x1, double y1, Color color, int orientation) {
		this.x0 = x0;
		this.y0 = y0;
		this.x1 = x1;
		this.y1 = y1;
		this.color = color;
		this.orientation = orientation;
	}

	public void draw(Graphics2D g) {
		draw(x0, y0, x1, y1, color, orientation, g);
	}

	public void setHorizontalAndDraw(double length, Graphics2D g) {
		x1 = x0 + length;
		y1 = y0;
		draw(g);
	}

	public static void draw(double x0, double y0, double x1, double y1, Color color, int orientation, Graphics2D g) {
		Color old = g.getColor();
		g.setColor(color);
		g.draw(new Line2D.Double(x0, y0, x1, y1));
		double length = Math.hypot(x1 - x0, y1 - y0);
		if (length == 0)
			drawHead(x1, y1, orientation == HORIZONTAL ? 1 : 0, orientation == VERTICAL ? 1 : 0, g);
		else
			drawHead(x1, y1, (x1 - x0) / length, (y1 - y0) / length, g);
		g.setColor(old);
	}

	/**
	 * The arc runs from startAngle to endAngle (radians, counter-clockwise with y up) and its head
	 * points on at endAngle.
	 */
	public static void drawArcArrow(double cx, double cy, double r, double startAngle, double endAngle, Color color,
			Graphics2D g) {
		Color old = g.getColor();
		g.setColor(color);
		// Arc2D counts its angles with y down, hence the signs.
		g.draw(new Arc2D.Double(cx - r, cy - r, 2 * r, 2 * r, -Math.toDegrees(startAngle),
				-Math.toDegrees(endAngle - startAngle), Arc2D.OPEN));
		double turn = Math.signum(endAngle - startAngle);
		drawHead(cx + r * Math.cos(endAngle), cy + r * Math.sin(endAngle), -turn * Math.sin(endAngle),
				turn * Math.cos(endAngle), g);
		g.setColor(old);
	}

	/** Fills a head with its point at (x, y) in the unit direction (ux, uy). */
	private static void drawHead(double x, double y, double ux, double uy, Graphics2D g) {
		Path2D.Double head = new Path2D.Double();
		head.moveTo(x, y);
		head.lineTo(x - 8 * ux - 3 * uy, y - 8 * uy + 3 * ux);
		head.lineTo(x - 8 * ux + 3 * uy, y - 8 * uy - 3 * ux);
		g.fill(head);
	}
}
