package org.tormedex.javatar.tagext;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.URL;
import java.util.Scanner;

import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Renders the example page in a real JSP container and checks the element that the tag writes.
 */
public class ImageTagTest
{
	private static Tomcat tomcat;

	/**
	 * Serves the example page on a free port.
	 */
	@BeforeClass
	public static void start() throws Exception
	{
		tomcat = new Tomcat();
		tomcat.setBaseDir("target/tomcat");
		tomcat.setPort(0);
		tomcat.getConnector();
		tomcat.addWebapp("", new File("src/example/webapp").getAbsolutePath());
		tomcat.start();
	}

	/**
	 * Stops the container.
	 */
	@AfterClass
	public static void stop() throws Exception
	{
		tomcat.stop();
	}

	private static String render(String query) throws Exception
	{
		URL page = new URL("http://localhost:" + tomcat.getConnector().getLocalPort() + "/index.jsp?" + query);
		try (Scanner in = new Scanner(page.openStream(), "UTF-8"))
		{
			return in.useDelimiter("\\A").next().trim();
		}
	}

	/**
	 * The page gives the image of the mail, with the tag's defaults or with every attribute set.
	 */
	@Test
	public void rendersGravatarImage() throws Exception
	{
		String src = "<img src=\"http://www.gravatar.com/avatar.php?gravatar_id=5d60d4e28066df254d5452f92c910092";
		assertEquals(src + "\" width=\"80\" height=\"80\" alt=\"Gravatar\" />", render("mail=a@b.c"));
		assertEquals(src + "&amp;rating=pg&amp;size=40&amp;default=http%3A%2F%2Fx.org%2Fa.png%3Fs%3D1&amp;border=FF0000"
				+ "\" width=\"40\" height=\"40\" style=\"border:0\" alt=\"Gravatar\" />",
				render("mail=a@b.c&rating=pg&imgSize=40&defaultImgUrl=http%3A%2F%2Fx.org%2Fa.png%3Fs%3D1&borderColor=FF0000&styleClass=border:0"));
	}
}
