package com.obnevel.core;

import com.obnevel.entity.ApplicationEntity;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxToXml extends DefaultHandler {

    public ArrayList<ApplicationEntity> listDat;
    ApplicationEntity mode;
    private  final int nam=1;
    private  final int imgpath=2;
    private  final int DownUrl=3;
    private  final int descriable=4;
    int empty;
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
        if(localName.equals("Applications")){



        }else if(localName.equals("Application")){
            mode=new ApplicationEntity();
        }else if(localName.equals("Name")){
            empty=nam;

        }else if(localName.equals("ImagePath")){
            empty=imgpath;

        }else if(localName.equals("DownLoadUrl")){
            empty=DownUrl;

        }else if(localName.equals("Describle")){
            empty=descriable;

        }else{
            empty=0;
        }

    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        super.characters(ch, start, length);
        String  ememtValue=text.append(ch, start, length).toString();
        switch(empty)
        {

            case nam:
                mode.setName(ememtValue);
                break;
            case imgpath:
                mode.setImagePath(ememtValue);
                break;
            case DownUrl:
                mode.setDownLoadUrl(ememtValue);
                break;
            case descriable:
                mode.setDescrible(ememtValue);
                break;

        }

    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        super.endElement(uri, localName, qName);
        empty=0;
        if(localName.equals("Application")){
            listDat.add(mode);

        }
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }
}
