/*
 * SAX handler that turns a list of Application elements into ApplicationEntity objects.
 * startDocument creates the list, startElement starts a new entity for each Application and marks
 * which child field is being read, characters writes the collected text into that field, and
 * endElement adds the entity to the list when its Application closes. getArray returns that list
 * and is null before startDocument has run.
 */
package com.obnevel.core;

import com.obnevel.entity.ApplicationEntity;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxToXml extends DefaultHandler {

    public ArrayList<ApplicationEntity> listDat;
    ApplicationEntity entity;
    private  final int name=1;
    private  final int imgpath=2;
    private  final int DownUrl=3;
    private  final int describle=4;
    /**
     * 0 means no tracked field, so character data outside the four child tags is ignored.
     */
    int currentElement;
    /**
     * Cleared at each start tag; characters may arrive in several chunks, and appending lets each
     * call store all text so far, so chunks "Ma" then "ps" leave the field as "Maps".
     */
    StringBuilder text = new StringBuilder();
    public  ArrayList<ApplicationEntity> getArray()
    {
        return listDat;
    }
    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        listDat=new ArrayList<ApplicationEntity>();
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        text.setLength(0);
        // The root tag is matched but changes nothing.
        if(localName.equals("Applications")){



        }else if(localName.equals("Application")){
            entity=new ApplicationEntity();
        }else if(localName.equals("Name")){
            currentElement=name;

        }else if(localName.equals("ImagePath")){
            currentElement=imgpath;

        }else if(localName.equals("DownLoadUrl")){
            currentElement=DownUrl;

        }else if(localName.equals("Describle")){
            currentElement=describle;

        }else{
            // Any other tag stops text capture.
            currentElement=0;
        }

    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        super.characters(ch, start, length);
        String  elementValue=text.append(ch, start, length).toString();
        switch(currentElement)
        {

            case name:
                entity.setName(elementValue);
                break;
            case imgpath:
                entity.setImagePath(elementValue);
                break;
            case DownUrl:
                entity.setDownLoadUrl(elementValue);
                break;
            case describle:
                entity.setDescrible(elementValue);
                break;

        }

    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        super.endElement(uri, localName, qName);
        // Reset on every close tag so whitespace after a field is not written into it.
        currentElement=0;
        if(localName.equals("Application")){
            listDat.add(entity);

        }
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }
}
