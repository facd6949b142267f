package org.tormedex.javatar.tagext;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.tormedex.javatar.util.MD5Util;

/**
 * The Image Tag is used to render the gravatar image for the specified email.
 */
public class ImageTag extends TagSupport
{
	public static final String GRAVATAR_URL = "http://www.gravatar.com/avatar.php?";
	public static final String DEFAULT_SIZE = "80";

	private String mail;
	private String rating;
	private String size;
	private String defaultImage;
	private String borderColor;
	private String styleClass;

	/**
	 * Called when the JSP Tag begins.
	 */
	public int doStartTag() throws JspException
	{
		JspWriter out = this.pageContext.getOut();
		
		try 
		{
			// Create the IMG Tag and write the Gravatar URL
			out.write("<img src=\"");
			out.write(createGravatarLink());
			out.write("\" width=\"");
			// Width and height both take the one size value, so the image is always square, 80x80
			// when no size is set.
			if (this.size != null)
				out.write(this.size);
			else
				out.write(ImageTag.DEFAULT_SIZE);
			out.write("\" height=\"");
			if (this.size != null)
				out.write(this.size);
			else
				out.write(ImageTag.DEFAULT_SIZE);
			
			// Write the style attribute on the element
			if (this.styleClass != null)
			{
				// This value goes into the style attribute, not a class attribute.
				out.write("\" style=\"");
				out.write(this.styleClass);
			}
			out.write("\" alt=\"Gravatar\" />");
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw new JspTagException(e.getMessage());
		}
		
		// Any body of the tag is never evaluated.
		return TagSupport.SKIP_BODY;
	}
	
	/**
	 * Assembles the Gravatar URL from the provided parameters.
	 * 
	 * @return The Gravatar URL for the requested image.
	 */
	private String createGravatarLink()
	{
		StringBuffer gravatarURL = new StringBuffer(GRAVATAR_URL);
		gravatarURL.append("gravatar_id=").append(MD5Util.toMD5Hex(this.mail));
		if (this.rating != null)
			gravatarURL.append("&amp;rating=").append(this.rating);
		// The size parameter is left out of the URL when no size is set, even though the element
		// still uses 80.
		if (this.size != null)
			gravatarURL.append("&amp;size=").append(this.size);
		if (this.defaultImage != null)
		{
			try {
				// The fallback image is itself a URL, so it is encoded to keep its own ? and & out
				// of this query string.
				gravatarURL.append("&amp;default=").append(URLEncoder.encode(this.defaultImage, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				// If encoding fails, the value is appended as given.
				gravatarURL.append("&amp;default=").append(this.defaultImage);
			}
		}
		if (this.borderColor != null)
			gravatarURL.append("&amp;border=").append(this.borderColor);
		
		return gravatarURL.toString();
		
	}

	/**
	 * Sets the border colour of the image.
	 * 
	 * @param border The HEX colour code (eg. FF0000).
	 */
	public void setBorderColor(String border)
	{
		this.borderColor = border;
	}

	/**
	 * Sets the default/fallback image for when there is no gravatar.
	 * 
	 * @param defaultImage The URL for the fallback image.
	 */
	public void setDefaultImgUrl(String defaultImage)
	{
		this.defaultImage = defaultImage;
	}
	
	/**
	 * Set the mail address to which the tag relates.
	 * 
	 * @param mail The EMail address for the Gravatar to represent.
	 */
	public void setMail(String mail) 
	{
		this.mail = mail;
	}

	/**
	 * Sets the maximum permissable rating for the image.
	 * 
	 * @param rating The maximum level to render the image.
	 */
	public void setRating(String rating) 
	{
		this.rating = rating;
	}

	/**
	 * Sets the size in pixels of the image matrix (eg. 80x80).
	 * 
	 * @param size The number of pixels for the image matrix.
	 */
	public void setImgSize(String size) 
	{
		this.size = size;
	}

	/**
	 * Sets the style attribute for the image elements created by the tag.
	 * 
	 * @param styleClass The style attribute of the image element.
	 */
	public void setStyleClass(String styleClass) 
	{
		this.styleClass = styleClass;
	}

}
