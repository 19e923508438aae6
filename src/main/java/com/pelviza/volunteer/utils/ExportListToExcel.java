/*
 * Writes a list of attendance records to an .xls workbook on a background thread and reports the
 * outcome on the main thread through a listener. startExportList calls onStart on the caller's
 * thread, then starts a new thread that runs exportTables. exportTables builds one sheet with a
 * Name and Phone Number header row followed by one row per record, then writes it into the export
 * directory. The completion and failure callbacks are posted through a handler on the main looper.
 */
package com.pelviza.volunteer.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.pelviza.volunteer.data.feedsdata.eventattendance.Attendances;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class ExportListToExcel {

    private HSSFWorkbook workbook;
    private String mExportPath;
    private Context mContext;
    /**
     * Static and shared by all instances; it runs listener callbacks on the main thread whatever
     * thread did the export.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    public ExportListToExcel(Context mContext) {
        // Defaults to the external storage root with a trailing separator, which onCompleted
        // relies on when it joins the directory and the file name.
        this(mContext,Environment.getExternalStorageDirectory().toString() + File.separator);
    }

    /**
     * @param context
     * @param path
     * directory the exported file is written to
     */
    public ExportListToExcel(Context context, String path) {
        this.mContext = context;
        mExportPath=path;
    }

    public interface ExportListListener{
        void onStart();
        void onCompleted(String fileName);
        void onError(Exception e);
    }

    /**
     * excelName serves as both the sheet name and the file name, and an existing file with that
     * name is overwritten. The stream is closed before the workbook, both close even when writing
     * throws, and the exception reaches the caller.
     */
    private void exportTables(List<Attendances> attendances,String excelName) throws Exception {
        workbook = new HSSFWorkbook();
        createSheet(attendances,workbook.createSheet(excelName));//create a sheet named after the file
        File outFile = new File(mExportPath, excelName);
        try {
            FileOutputStream out = new FileOutputStream(outFile);
            try {
                workbook.write(out);
                out.flush();
            } finally {
                out.close();
            }
        } finally {
            workbook.close();
        }
    }

    private void createSheet(List<Attendances> attendances,HSSFSheet sheet){
        HSSFRow row = sheet.createRow((short) 0);
        ArrayList<String> headers = new ArrayList<>();
        headers.add("Name");
        headers.add("Phone Number");
        for (int i = 0; i < headers.size(); i++) {
            row.createCell(i).setCellValue(new HSSFRichTextString("" + headers.get(i)));
        }
        insertItemToSheet(attendances,sheet,headers);
    }
    private void insertItemToSheet(List<Attendances> attendances, HSSFSheet sheet,ArrayList<String> headers){
        // Row 0 holds the headers, so data starts at row 1; an empty list gives a sheet with only
        // the header row.
        int i=1;
        for(Attendances attendance:attendances){
            HSSFRow row= sheet.createRow(i);
            // Column index j picks the field, 0 for name and 1 for phone; a header added without a
            // matching branch here leaves an empty cell in that column.
            for(int j=0;j<headers.size();j++){
                HSSFCell cell=row.createCell(j);
                if(j==0){
                    cell.setCellValue(new HSSFRichTextString(attendance.getName()));
                }else if(j==1){
                    cell.setCellValue(new HSSFRichTextString(attendance.getPhoneNumber()));
                }

            }
            i++;
        }

    }

    public void startExportList(final List<Attendances> list, final String fileName,final ExportListListener listener){
        // onStart runs synchronously on the calling thread, before the worker thread starts.
        if(listener!=null)listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    exportTables(list,fileName);
                    if(listener!=null)handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The reported path is a plain concatenation of the export directory
                            // and the file name, so the directory must end in a separator.
                            listener.onCompleted(mExportPath+fileName);
                        }
                    });

                } catch (Exception e) {
                    // Only Exception is caught here; an Error thrown on the worker thread ends it
                    // without any callback.
                    if(listener!=null)handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

}
