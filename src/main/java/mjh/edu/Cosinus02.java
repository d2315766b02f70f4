/*
 * Builds the curve as one path of straight segments between the samples and strokes it in its own
 * colour, leaving the graphics' colour as it was.
 */
package mjh.edu;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;

/**
 * Cosine curve through the samples x = k·dx, y = offset + amp·cos(k·dAngle + phase), k = start..n.
 */
public class Cosinus02 {
	private double amp, phase, dx, dAngle, offset;
	private int start, n;
	private Color color;

	public Cosinus02(double amp, double phase, double dx, double dAngle, int start, int n, Color color) {
		this(amp, phase, dx, dAngle, start, n, 0, color);
	}

	public Cosinus02(double amp, double phase, double dx, double dAngle, int start, int n, double offset,
			Color color) {
		this.amp = amp;
		this.phase = phase;
		this.dx = dx;
		this.dAngle = dAngle;
		this.start = start;
		this.n = n;
		this.offset = offset;
		this.color = color;
	}

	public void drawAll(Graphics2D g) {
		Path2D.Double curve = new Path2D.Double();
		// Example: amp 40, phase -π/2, dx 10, dAngle π/4, offset 50, start 2 and n 8 give (20,
		// 90), (40, 50), (60, 10) and (80, 50) at even k; with n ≤ start the path holds only this
		// point.
		curve.moveTo(start * dx, offset + amp * Math.cos(start * dAngle + phase));
		for (int k = start + 1; k <= n; k++)
			curve.lineTo(k * dx, offset + amp * Math.cos(k * dAngle + phase));
		Color old = g.getColor();
		g.setColor(color);
		g.draw(curve);
		g.setColor(old);
	}
}
