/*
 * Builds simple PDF reports with iText: one lists an event's details, the other lists candidate
 * names and castes for a constituency profile. Both writers create a file named idmedia plus .pdf
 * at the external storage root and open a Document bound to a PdfWriter. They add one Paragraph
 * per field, close the document and return true. An IOException or DocumentException is printed
 * and yields false, and the output stream is passed to closeQuietly in finally either way.
 */
package com.pelviza.volunteer.utils;

import android.content.Context;
import android.os.Environment;

import com.pelviza.volunteer.data.feedsdata.events.CreateEvent;
import com.pelviza.volunteer.data.feedsdata.events.ProfileInfo;
import com.pelviza.volunteer.reports.data.ConProfilePojo;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MyPdf {
    public static String getPdfFolderName(Context context){
        // The path is relative with no leading separator, for example Android/data/<package>/pdfs,
        // so a caller must prefix a root.
        return "Android/data/"+context.getPackageName()+ File.separator+"pdfs";
    }
    /** The external storage's root (/sdcard/ on most devices), ending in "/". */
    public static String filepath() {
        return Environment.getExternalStorageDirectory() + File.separator;
    }
    /**
     * Returns true once the document closes, and false when file creation, opening the stream or
     * adding content throws IOException or DocumentException. Other runtime exceptions, such as
     * from a null cp, propagate, and context is never read.
     */
    public static Boolean write(Context context, String idmedia, CreateEvent cp ) {
        FileOutputStream out = null;
        try {
            // idmedia becomes the file name at the storage root, so writing the same idmedia again
            // truncates and replaces the earlier PDF.
            String path = filepath() + idmedia +".pdf";
            File file = new File(path);
            // createNewFile throws IOException when the parent directory does not exist, which
            // ends in a false result.
            if (!file.exists()) {
                file.createNewFile();
            }
            //  Font types
            Font fontTitle = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD,
                    new BaseColor(0, 0, 0));
            Font fontText = new Font(Font.FontFamily.TIMES_ROMAN, 12);
            Document mDocument = new Document();
            out = new FileOutputStream(file.getAbsoluteFile());
            // The writer has to be bound before open(), and paragraphs can only be added after
            // open().
            PdfWriter writer = PdfWriter.getInstance(mDocument, out);

            mDocument.open();
            // addTitle sets the PDF's title metadata only; no visible heading is drawn on the
            // page.
            mDocument.addTitle(cp.getName());
            String type="";

            // Event types 1, 2 and 3 map to labels; any other value leaves the label empty, giving
            // the line "Type : ".
            switch (cp.getEventType()){
                case 1:
                    type=  "Workshop";
                    break;
                case 2:
                    type= "Meeting";
                    break;
                case 3:
                    type = "Meet & Greet";
                    break;
                default:
                    break;
            }
            Paragraph paragraph = new Paragraph("Type : "+type);
            mDocument.add(paragraph);

            paragraph = new Paragraph("Name : "+ cp.getName());
            mDocument.add(paragraph);

            // Date and time are joined with one space, and any null value is printed as the text
            // null by string concatenation.
            paragraph = new Paragraph("Time : "+ cp.getEventDate()+ " " + cp.getEventTime());
            mDocument.add(paragraph);



            paragraph = new Paragraph("Description : "+ cp.getDescription());
            mDocument.add(paragraph);

            paragraph = new Paragraph("Location : "+ cp.getLocArea());
            mDocument.add(paragraph);

            // organizers
            if(cp.getOrganizersInfo()!=null && cp.getOrganizersInfo().size() != 0) {
                // Names are joined with ", " and no leading separator, as in A, B, C; the whole
                // line is skipped for a null or empty list.
                StringBuffer organizers = new StringBuffer();
                for (int i = 0; i < cp.getOrganizersInfo().size(); i++) {
                    ProfileInfo info = cp.getOrganizersInfo().get(i);
                    if (i == 0) {
                        organizers.append(info.getName());
                    } else {
                        organizers.append(", " + info.getName());
                    }
                }

                paragraph = new Paragraph("Organizers : " + organizers.toString());
                mDocument.add(paragraph);
            }
            // trainers
            if(cp.getTrainersInfo()!=null && cp.getTrainersInfo().size()!=0) {
                // Built the same way as the organizers line, with the same skip rule for a null or
                // empty list.
                StringBuffer trainersStb = new StringBuffer();
                for (int i = 0; i < cp.getTrainersInfo().size(); i++) {
                    ProfileInfo info = cp.getTrainersInfo().get(i);
                    if (i == 0) {
                        trainersStb.append(info.getName());
                    } else {
                        trainersStb.append(", " + info.getName());
                    }
                }
                paragraph = new Paragraph("Trainers : " + trainersStb.toString());
                mDocument.add(paragraph);
            }

            if(cp.getLeaders() !=null) {
                int n = cp.getLeaders().length();
            }

            // The three attendance counts are always printed, even when zero.
            paragraph = new Paragraph("Attended Organizers : " + cp.getOrgCount());
            mDocument.add(paragraph);

            paragraph = new Paragraph("Attended Trainers : " + cp.getTrainersCount());
            mDocument.add(paragraph);

            paragraph = new Paragraph("Attended Members : " + cp.getMemCount());
            mDocument.add(paragraph);

            // The Notes line appears only when notes is non-null; an empty string still prints
            // "Notes : ".
            if(cp.getNotes()!=null){
                paragraph = new Paragraph("Notes : " +  cp.getNotes());
                mDocument.add(paragraph);
            }



            mDocument.close();
        }
        catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (DocumentException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on success and on both caught failures, so the stream is handed to closeQuietly
            // on every path that reaches it.
            VolunteerUtils.closeQuietly(out);
        }
        return true;
    }
    /**
     * Uses the same file handling and return values as write, but for a constituency profile. The
     * title metadata is the constituency plus " Profile", followed by one line per party whose
     * leader name and caste are both non-null.
     */
    public static Boolean writeOnConsProfile(Context context, String idmedia, ConProfilePojo cp ) {
        FileOutputStream out = null;
        try {
            String path = filepath() + idmedia +".pdf";
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            //  Font types
            Font fontTitle = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD,
                    new BaseColor(0, 0, 0));
            Font fontText = new Font(Font.FontFamily.TIMES_ROMAN, 12);
            Document mDocument = new Document();
            out = new FileOutputStream(file.getAbsoluteFile());
            PdfWriter writer = PdfWriter.getInstance(mDocument, out);

            mDocument.open();
            mDocument.addTitle(cp.getConstituency()+" Profile");

            Paragraph paragraph = null;
            String name1 = cp.getTDPLeaderName();
            String caste1 = cp.getTDPLeaderCaste();
            // Each candidate line appears only when both name and caste are set, so a profile with
            // none produces a PDF with a blank page and only the title metadata.
            if(name1 != null && caste1 != null){
                // Joining the two strings puts a double space before Candidate, as in "TDP
                // Candidate Name : X Caste :Y", with no space after the Caste colon.
                paragraph = new Paragraph("TDP " +" Candidate Name : "+ name1 + " Caste :"+caste1);
                mDocument.add(paragraph);
            }

            String name2 = cp.getYSRCPLeaderName();
            String caste2 = cp.getYSRCPLeaderCaste();
            if(name2 != null && caste2 != null){
                paragraph = new Paragraph("YSRCP " + " Candidate Name : "+ name2 +" Caste :"+caste2);
                mDocument.add(paragraph);
            }

            String name3 = cp.getJanasenaLeaderName();
            String caste3 = cp.getJanasenaLeaderCaste();
            if(name3 != null && caste3 != null){
                paragraph = new Paragraph("Janasena " + " Candidate Name : "+ name3+ " Caste :"+caste3);
                mDocument.add(paragraph);
            }

            String name4 = cp.getBJPLeaderName();
            String caste4 = cp.getBJPLeaderCaste();
            if(name4 != null && caste4 != null){
                paragraph = new Paragraph("BJP  Candidate Name : "+ name4 + " Caste :"+caste4);
                mDocument.add(paragraph);
            }

            String name5 = cp.getCongressLeaderName();
            String caste5 = cp.getCongressLeaderCaste();
            if(name5 != null && caste5 != null){
                paragraph = new Paragraph("Congress " + " Candidate Name : "+ name5 + " Caste :"+caste5);
                mDocument.add(paragraph);
            }
            String name6 = cp.getOthersLeaderName();
            String caste6 = cp.getOthersLeaderCaste();
            if(name6 != null && caste6 != null){
                paragraph = new Paragraph("Others "+ " Candidate Name : "+ name6 + " Caste :"+caste6);
                mDocument.add(paragraph);
            }

            // Marks the current page as non-empty, so close() still writes a page when every party
            // was skipped instead of failing on a document with no pages.
            writer.setPageEmpty(false);
            mDocument.close();
        }
        catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (DocumentException e) {
            e.printStackTrace();
            return false;
        } finally {
            VolunteerUtils.closeQuietly(out);
        }
        return true;
    }

}
